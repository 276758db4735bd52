package com.lanremex.podsFine.function.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.lanremex.podsFine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Sign-up: the sex and birthday step wants a sex, then hands sex, name and birthday to the
     * height and weight step; its back returns to the first step.
     */
    @Test
    public void signUpGoesFromSexAndBirthdayToHeightAndWeight() {
        Application app = RuntimeEnvironment.getApplication();
        RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("userName", "Ann")).setup().get();
        NavController nav = Navigation.findNavController(host, R.id.gender_fragment);
        host.findViewById(R.id.next_btn).performClick();
        assertEquals(app.getString(R.string.pls_select_sex), ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.woman_rb).performClick();
        host.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.heightAndWeightFragment, nav.getCurrentDestination().getId());
        Bundle args = nav.getCurrentBackStackEntry().getArguments();
        assertEquals("2", args.getString("sex"));
        assertEquals("Ann", args.getString("userName"));
        assertEquals("2000-01-01", args.getString("birthday"));
        assertEquals(app.getString(R.string.kg_text), ((TextView) host.findViewById(R.id.weight_unit_tv)).getText().toString());

        host.findViewById(R.id.back_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.genderFragment, nav.getCurrentDestination().getId());
    }
}
