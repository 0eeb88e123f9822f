/*
 * A base screen whose subclasses pass key and label pairs to the constructor. onCreate sets the
 * layout and the title, then writes one "label：value" line per pair from the intent's string
 * extras into tv_content, when the layout has that view.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.StringUtils;

/**
 * The plain screen of the targets that are only started: the title extra, or else (when it is
 * missing or empty) the label that the manifest gives the screen, in the title bar with back;
 * and the extras named in fields (key, label pairs), one line each.
 */
public class TitledActivity extends BaseActivity {
    /**
     * A subclass may change this before onCreate; it is read only by setContentView.
     */
    int layout = R.layout.activity_titled;
    final String[] fields;

    public TitledActivity(String... fields) {
        this.fields = fields;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        String title = getIntent().getStringExtra("title");
        setTitle(StringUtils.isNotEmpty(title) ? title : getTitle().toString());
        StringBuilder text = new StringBuilder();
        // Steps two at a time, so fields must have an even length or fields[i + 1] goes out of
        // range. For example, {"name", "姓名"} gives the line "姓名：" followed by the name extra.
        for (int i = 0; i < fields.length; i += 2) {
            String value = extra(fields[i]);
            // A missing extra shows as an empty value rather than "null".
            text.append(fields[i + 1]).append("：").append(value != null ? value : "").append('\n');
        }
        TextView content = (TextView) findViewById(R.id.tv_content);
        if (content != null) {
            // trim drops the last newline; a layout without tv_content shows no text.
            content.setText(text.toString().trim());
        }
    }

    /** The value shown under a field's label: the extra of that name. */
    String extra(String key) {
        return getIntent().getStringExtra(key);
    }
}
