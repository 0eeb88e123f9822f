/*
 * Hands TitledActivity eighteen strings that alternate a field name with the Chinese label that
 * follows it, nine pairs in all.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

/** An inspection report, as the medical details hand it. */
public class InspectReportActivity extends TitledActivity {

    public InspectReportActivity() {
        super("repName", "报告名称", "repId", "报告编号", "deptName", "科室", "part", "检查部位",
                "regTime", "登记时间", "repTime", "报告时间", "description", "检查所见",
                "diagnosis", "诊断", "suggest", "建议");
    }
}
