/*
 * Turns JSON objects from server replies into HospitalBean, DoctorBean and SearchResultItem beans
 * by copying named string fields through JsonUtils. parseHospitals walks the hosList array of a
 * reply's data and hands each element to parseHospital, so the list keeps the server's order. The
 * other parsers each take a single object. No state is kept, so one instance can be reused or
 * created per call, as AreamReportResponseListener does.
 */
package com.drarodor.cloud2.activity.helper;

import com.drarodor.cloud2.activity.bean.DoctorBean;
import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.activity.bean.SearchResultItem;
import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the beans out of the server's replies. */
public class ActivityHelper {

	/** The hospitals of a hospital list reply: data.hosList. */
	public List<HospitalBean> parseHospitals(JSONObject data) {
		List<HospitalBean> hospitals = new ArrayList<HospitalBean>();
		JSONArray list = JsonUtils.getJSONArray(data, "hosList");
		// The null check in the loop condition turns a missing hosList into an empty list instead
		// of a failure. Callers such as the report query then test isEmpty on it.
		for (int i = 0; list != null && i < list.length(); i++) {
			hospitals.add(parseHospital(JsonUtils.getJSONObject(list, i)));
		}
		return hospitals;
	}

	public HospitalBean parseHospital(JSONObject json) {
		HospitalBean hospital = new HospitalBean();
		hospital.setHosId(JsonUtils.getString(json, "hosId"));
		hospital.setHosName(JsonUtils.getString(json, "hosName"));
		// The hospital object's key is aliasName, while a doctor object carries the same alias
		// under hosAliasName.
		hospital.setHosAliasName(JsonUtils.getString(json, "aliasName"));
		hospital.setLevel(JsonUtils.getString(json, "level"));
		hospital.setLogoUrl(JsonUtils.getString(json, "logoUrl"));
		hospital.setHosUrl(JsonUtils.getString(json, "hosUrl"));
		hospital.setOpenFlag(JsonUtils.getString(json, "openFlag"));
		hospital.setStatus(JsonUtils.getString(json, "status"));
		hospital.setDeptFlag(JsonUtils.getString(json, "deptFlag"));
		hospital.setDefaultFlag(JsonUtils.getString(json, "defaultFlag"));
		return hospital;
	}

	/** A filter option of the hospital and doctor search. */
	public SearchResultItem parseSearchItem(JSONObject json) {
		SearchResultItem item = new SearchResultItem();
		item.setId(JsonUtils.getString(json, "id"));
		item.setName(JsonUtils.getString(json, "name"));
		return item;
	}

	public DoctorBean parseDoctor(JSONObject json) {
		DoctorBean doctor = new DoctorBean();
		doctor.setDocId(JsonUtils.getString(json, "docId"));
		// Keys and setters differ in places: docName, docTitle and docPhoto fill doctorName,
		// doctorTitle and photoUrl.
		doctor.setDoctorName(JsonUtils.getString(json, "docName"));
		doctor.setHosId(JsonUtils.getString(json, "hosId"));
		doctor.setHosName(JsonUtils.getString(json, "hosName"));
		doctor.setDeptId(JsonUtils.getString(json, "deptId"));
		doctor.setDeptName(JsonUtils.getString(json, "deptName"));
		doctor.setDoctorTitle(JsonUtils.getString(json, "docTitle"));
		doctor.setPhotoUrl(JsonUtils.getString(json, "docPhoto"));
		doctor.setIntroduction(JsonUtils.getString(json, "introduction"));
		doctor.setHosAliasName(JsonUtils.getString(json, "hosAliasName"));
		return doctor;
	}
}
