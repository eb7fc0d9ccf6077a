package com.dallelix.mts_nu_wahid_hasyim.launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dallelix.mts_nu_wahid_hasyim.R;

/**
 * Only inflates activity_choose_school. There is no navigation or data logic in this class.
 */
public class ChooseSchoolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
    }
}
