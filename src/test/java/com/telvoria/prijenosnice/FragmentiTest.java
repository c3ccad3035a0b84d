/*
 * Hosts nav_graph in a NavHostFragment inside a bare FragmentActivity. It clicks each fragment's
 * button and checks both the current destination and the fragment's text after each step.
 */
package com.telvoria.prijenosnice;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** FirstFragment i SecondFragment u NavHostFragmentu s nav_graph: gumbi vode jedan na drugi. */
@RunWith(RobolectricTestRunner.class)
public class FragmentiTest {

    @Before
    public void setUp() throws Exception {
        // The GlobalVariables singleton lives for the whole process, so it is reset here to keep
        // state from earlier tests out of this one.
        PomocTestovima.resetirajGlobalno();
    }

    @Test
    public void prviGumbVodiNaDrugiFragmentIDrugiNatrag() {
        FragmentActivity aktivnost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout okvir = new FrameLayout(aktivnost);
        // The container needs an id before a fragment transaction can add into it.
        okvir.setId(View.generateViewId());
        aktivnost.setContentView(okvir);
        NavHostFragment domacin = NavHostFragment.create(R.navigation.nav_graph);
        aktivnost.getSupportFragmentManager().beginTransaction()
                .add(okvir.getId(), domacin).setPrimaryNavigationFragment(domacin).commitNow();
        NavController nav = domacin.getNavController();
        assertEquals(R.id.FirstFragment, nav.getCurrentDestination().getId());
        assertEquals("Prvi fragment", ((TextView) aktivnost.findViewById(R.id.textview_first)).getText().toString());

        aktivnost.findViewById(R.id.button_first).performClick();
        // Navigation is committed as posted work, so the main looper must run before the
        // destination changes.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.SecondFragment, nav.getCurrentDestination().getId());
        assertEquals("Drugi fragment", ((TextView) aktivnost.findViewById(R.id.textview_second)).getText().toString());

        aktivnost.findViewById(R.id.button_second).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.FirstFragment, nav.getCurrentDestination().getId());
        assertEquals("Prvi fragment", ((TextView) aktivnost.findViewById(R.id.textview_first)).getText().toString());
    }
}
