package com.drarodor.cloud2.activity.medicalwisdom;

/** A titled screen (see TitledActivity). */
public class HospitalGuideActivity extends TitledActivity {
}
