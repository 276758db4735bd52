package com.lanremex.podsFine.function.login.activity;

import androidx.navigation.fragment.NavHostFragment;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;

/**
 * Sign-up host: the navigation graph res/xml/nav_register.xml runs GenderFragment (sex, birthday)
 * then HeightAndWeightFragment (height, weight, upload) in the NavHostFragment held by the
 * container R.id.gender_fragment. The extra "userName" is handed to the first step.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        if (getSupportFragmentManager().findFragmentById(R.id.gender_fragment) == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.nav_register, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.gender_fragment, host)
                    .setPrimaryNavigationFragment(host)
                    .commitNow();
        }
    }
}
