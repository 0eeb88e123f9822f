/*
 * Handles the replies to AreaHomepageActivity's requests, which are told apart by requestCode, and
 * writes the results straight into that activity's fields. The area-list reply rebuilds the
 * service pager, its pages and its dots from nothing. For a logged-in user it then calls
 * requestUserAgreement, so the consent check always follows the grid build.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.AreaBean;
import com.drarodor.cloud2.activity.personalcenter.RegisterNoticeUpdateActivity;
import com.drarodor.cloud2.adapter.HomeServiceAdapter;
import com.drarodor.cloud2.adapter.RelativeLayoutPagerAdapter;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Code 2 is the consent update check, as on JyzdAreaHomeActivity; code 3 the area's services, shown
 * eight to a page of the grid pager, followed by the consent check when logged in.
 */
class AreaResponseCallback implements HttpClient.ResponseCallback
{
    /**
     * Eight services per page fill two rows of the four-column grid; 19 services give pages
     * starting at 0, 8 and 16, holding 8, 8 and 3.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Copied from the reply's data into the update intent under the same names.
     */
    private static final String[] CONSENT_EXTRAS = {"appName", "consentCode", "consentVersion", "signLocation", "signDate"};
    final AreaHomepageActivity activity;

    AreaResponseCallback(AreaHomepageActivity areaHomepageActivity)
    {
        activity = areaHomepageActivity;
    }

    @Override
    public void onResponse(String response, int requestCode)
    {
        JSONObject json = JsonUtils.parseObject(response);
        // Dismissed before any branching, so the dialog closes for every reply, including an
        // unparseable one or an unknown requestCode.
        activity.loadingHelper.dismiss();
        String code = JsonUtils.getString(json, "code");
        if (requestCode == AreaHomepageActivity.REQUEST_PROTOCOL)
        {
            JSONObject data = JsonUtils.getJSONObject(json, "data");
            if ("0".equals(code))
            {
                // Only the UPDATE value opens the update screen; any other ifUpdateVersion on a
                // successful reply does nothing.
                if (ReportConfigFlags.VersionUpdateType.UPDATE.getValue().equals(JsonUtils.getString(data, "ifUpdateVersion")))
                {
                    Intent intent = new Intent(activity, RegisterNoticeUpdateActivity.class);
                    for (String extra : CONSENT_EXTRAS)
                    {
                        intent.putExtra(extra, JsonUtils.getString(data, extra));
                    }
                    activity.startActivityForResult(intent, AreaHomepageActivity.REQUEST_CONSENT_UPDATE);
                }
            } else if ("501".equals(code))
            {
                // Code 501 starts the captcha flow instead of an error dialog.
                BaseActivity.getCaptcha();
            } else
            {
                String errorMsg = JsonUtils.getString(json, "messageOut");
                activity.alertMyDialog(StringUtils.isNotEmpty(errorMsg) ? errorMsg : "网络不稳定，请稍后重试！");
            }
        } else if (requestCode == AreaHomepageActivity.REQUEST_AREA_LIST && json != null)
        {
            // Reached only with a parsed reply; the list is cleared first, so a repeated reply
            // replaces the services rather than appending to them.
            activity.areaList.clear();
            JSONArray rows = JsonUtils.getJSONArray(json, "data");
            for (int i = 0; rows != null && i < rows.length(); i++)
            {
                AreaBean bean = activity.areaHelper.parseArea(JsonUtils.getJSONObject(rows, i));
                // Rows whose parsed name is empty are dropped and take no grid cell.
                if (StringUtils.isNotEmpty(bean.getName()))
                {
                    activity.areaList.add(bean);
                }
            }
            // Pages, dots and the dot container are reset together, so page i and dot i always
            // match.
            activity.gridPages.clear();
            activity.gridDots = new ArrayList<View>();
            activity.gridDotsLayout.removeAllViews();
            int size = activity.areaList.size();
            for (int start = 0; start < size; start += PAGE_SIZE)
            {
                GridView grid = new GridView(activity);
                grid.setNumColumns(4);
                grid.setAdapter(new HomeServiceAdapter(activity,
                        new ArrayList<AreaBean>(activity.areaList.subList(start, Math.min(size, start + PAGE_SIZE)))));
                RelativeLayout page = new RelativeLayout(activity);
                page.addView(grid);
                activity.gridPages.add(page);
                View dot = new View(activity);
                // Only the first page's dot starts focused.
                dot.setBackgroundResource(start == 0 ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
                dot.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
                activity.gridDotsLayout.addView(dot);
                activity.gridDots.add(dot);
            }
            // With no services, the pager gets zero pages and no dots.
            activity.homeAdapter = new RelativeLayoutPagerAdapter(activity.gridPages.size(), activity.gridPages);
            activity.gridPager = (ViewPager) activity.findViewById(R.id.vp_grid);
            activity.gridPager.setAdapter(activity.homeAdapter);
            // GridPageChangeListener is an inner class of the activity, hence the activity.new
            // form.
            activity.gridPager.setOnPageChangeListener(activity.new GridPageChangeListener());
            if (activity.isLogin())
            {
                activity.requestUserAgreement();
            }
        }
    }
}
