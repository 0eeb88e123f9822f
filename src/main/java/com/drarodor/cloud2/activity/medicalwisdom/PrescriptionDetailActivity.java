/*
 * The constructor hands TitledActivity alternating keys and labels, such as "prescNo" with 处方号 and
 * "doctorName" with 医生.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

/** A prescription and its visit, as the medical details hand them. */
public class PrescriptionDetailActivity extends TitledActivity {

    public PrescriptionDetailActivity() {
        super("prescNo", "处方号", "encountDate", "就诊日期", "visitOrgName", "就诊机构", "deptName", "科室",
                "doctorName", "医生", "encountTypeName", "就诊类型", "diagnosisName", "诊断");
    }
}
