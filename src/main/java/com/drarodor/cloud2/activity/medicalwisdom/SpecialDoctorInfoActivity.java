package com.drarodor.cloud2.activity.medicalwisdom;

/** The doctor's screen, as the specialist and expert searches name it. */
public class SpecialDoctorInfoActivity extends DoctorSchemeAndMemo {
}
