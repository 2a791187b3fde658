/*
 * Robolectric tests drive LocList and the FindLocation form as a user would: they click buttons,
 * answer AlertDialogs, feed fake fixes to the shadowed LocationManager, and idle the main Looper
 * so queued callbacks run. The helpers build on one another: start resolves the launcher intent,
 * locate enables GPS, picks it and delivers a fix, openForm builds FindLocation from the intent
 * LocList started, and save adds a name and presses Save. Assertions read the static tvLocValue,
 * tvCLat and tvCLon views, the latest toast and dialog, and rows rebuilt from the list adapter.
 */
package com.torlelor.mapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives LocList and FindLocation as the app joins them, starting from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class LocListTest
{
    private static final String GPS = LocationManager.GPS_PROVIDER;
    private static final String NETWORK = LocationManager.NETWORK_PROVIDER;

    @Test
    public void startOpensLocListWithEmptyListAndBanner()
    {
        LocList a = start();

        assertEquals(LocList.class.getName(), a.getIntent().getComponent().getClassName());
        assertEquals("0.0", LocList.tvLocValue.getText().toString());
        assertEquals(0, list(a).getCount());
        ViewGroup adMob = a.findViewById(R.id.adMob);
        assertTrue(adMob.getChildAt(0) instanceof AdView);
        // AdView.loadAd reports ERROR_CODE_NETWORK_ERROR, which is 2, to its listener, and
        // ToastAdListener turns that into this toast.
        assertEquals("Ad failed to load (error 2)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locateByGpsShowsFixOrOffersSettings()
    {
        LocList a = start();
        LocationManager lm = a.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(GPS, true);

        chooseProvider(a, AlertDialog.BUTTON_POSITIVE);
        // Picking GPS twice in a row must still leave the screen waiting, with no fix shown yet.
        chooseProvider(a, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Locating...", LocList.tvLocValue.getText().toString());
        // The title ends in four dots while the text has three; both strings are matched exactly.
        assertEquals("Locating....", a.getTitle().toString());
        fix(a, GPS, 3.5, 101.5);
        assertEquals("3.5/101.5", LocList.tvLocValue.getText().toString());
        assertEquals("MapMe", a.getTitle().toString());
        // A later fix must not replace the first one, so the shown value stays at 3.5/101.5.
        fix(a, GPS, 9, 9);
        assertEquals("3.5/101.5", LocList.tvLocValue.getText().toString());

        shadowOf(lm).setProviderEnabled(GPS, false);
        // With GPS off, choosing it opens a prompt to enable GPS, and its positive button launches
        // the location settings screen.
        chooseProvider(a, AlertDialog.BUTTON_POSITIVE);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to enable GPS?", shadowOf(ask).getMessage().toString());
        click(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(a).getNextStartedActivity().getAction());

        chooseProvider(a, AlertDialog.BUTTON_POSITIVE);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // After the prompt is declined, the text must read 0.0 again rather than the earlier fix.
        assertEquals("0.0", LocList.tvLocValue.getText().toString());
    }

    @Test
    public void locateByNetworkNeedsActiveNetwork()
    {
        LocList a = start();
        shadowOf(a.getSystemService(LocationManager.class)).setProviderEnabled(NETWORK, true);

        chooseProvider(a, AlertDialog.BUTTON_NEGATIVE);
        fix(a, NETWORK, -6.25, 106.75);
        assertEquals("-6.25/106.75", LocList.tvLocValue.getText().toString());

        // Clearing the active network makes a Network choice fail with a toast even though the
        // provider is enabled, and the text returns to 0.0.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        chooseProvider(a, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Network not enable.", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", LocList.tvLocValue.getText().toString());
    }

    @Test
    public void addWaitsForFixThenOpensForm()
    {
        LocList a = start();
        // With no location request yet, Add only shows a toast.
        a.findViewById(R.id.add).performClick();
        assertEquals("Get your current location!", ShadowToast.getTextOfLatestToast());

        shadowOf(a.getSystemService(LocationManager.class)).setProviderEnabled(GPS, true);
        chooseProvider(a, AlertDialog.BUTTON_POSITIVE);
        // After a request but before a fix arrives, Add still refuses.
        a.findViewById(R.id.add).performClick();
        assertEquals("Wait! Device is locating...", ShadowToast.getTextOfLatestToast());

        fix(a, GPS, 1, 2);
        a.findViewById(R.id.add).performClick();
        assertEquals(FindLocation.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A new GPS request clears the previous fix, so Add starts nothing until the next fix
        // arrives.
        chooseProvider(a, AlertDialog.BUTTON_POSITIVE);
        a.findViewById(R.id.add).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void saveChecksFieldsThenListsPlace()
    {
        LocList a = start();
        locate(a, 3.5, 101.5);
        FindLocation f = openForm(a).get();
        assertEquals("3.5", FindLocation.tvCLat.getText().toString());
        assertEquals("101.5", FindLocation.tvCLon.getText().toString());

        // An empty name is reported first; once a name is set, a blanked latitude is reported, and
        // neither attempt adds a row.
        f.findViewById(R.id.btnSave).performClick();
        assertEquals("You must enter the location name!", ShadowToast.getTextOfLatestToast());
        FindLocation.tvCLat.setText("");
        name(f, "Home");
        f.findViewById(R.id.btnSave).performClick();
        assertEquals("Blank Latitude!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(a).getCount());

        FindLocation.tvCLat.setText("3.5");
        f.findViewById(R.id.btnSave).performClick();
        // A valid save finishes the form, and the list shows the new row at once; getView builds
        // that row so its TextViews can be read.
        assertEquals("Location saved...", ShadowToast.getTextOfLatestToast());
        assertTrue(f.isFinishing());
        ViewGroup row = (ViewGroup) list(a).getAdapter().getView(0, null, list(a));
        assertEquals("Home", rowText(row, R.id.tvLocationName));
        assertEquals("3.5", rowText(row, R.id.tvLatitude));
        assertEquals("101.5", rowText(row, R.id.tvLongitude));

        // Cancel finishes the form without saving, even with a name typed in.
        ActivityController<FindLocation> g = openForm(a);
        name(g.get(), "Other");
        g.get().findViewById(R.id.btnCancel).performClick();
        assertTrue(g.get().isFinishing());
        assertEquals(1, list(a).getCount());
        // Destroying the form must close its database, so an insert through its adapter then hits
        // the IllegalStateException that SQLiteDatabase raises once closed.
        g.destroy();
        assertThrows(IllegalStateException.class,
                () -> g.get().mySQLiteAdapter.insert("1", "2", "Closed"));
    }

    @Test
    public void listKeepsPlacesInOrderAcrossStarts()
    {
        LocList a = start();
        save(a, "Home", 1, 2);
        save(a, "Work", 3, 4);
        assertEquals(Arrays.asList("Home", "Work"), names(a));
        // A second start reads the same rows back from the database, still in insertion order.
        assertEquals(Arrays.asList("Home", "Work"), names(start()));
    }

    @Test
    public void placeShowsDistanceAndDirectionsOnlyWithFix()
    {
        LocList a = start();
        save(a, "East", 0, 1);
        // East lies one degree of longitude from the fix at 0,0 on the equator, about 111.32 km,
        // which the dialog shows to two decimals.
        locate(a, 0, 0);
        AlertDialog dialog = tapPlace(a, 0);
        assertEquals("  Navigate To: East\n  Distance: 111.32 KM", dialogText(dialog));
        // Directions open a maps URL with the fix as saddr and the place as daddr, each written as
        // Java double strings.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://maps.google.com/maps?saddr=0.0,0.0&daddr=0.0,1.0",
                view.getDataString());

        // A fresh start has no fix, so the same stored place shows no distance, and Directions
        // only shows a toast.
        LocList b = start();
        dialog = tapPlace(b, 0);
        assertTrue(dialogText(dialog).endsWith("Distance: Current Location Not Available"));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Cannot find current location!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesOnlyTappedPlace()
    {
        LocList a = start();
        save(a, "Home", 1, 2);
        save(a, "Work", 3, 4);
        // The neutral button deletes only the tapped row; rows follow _id order, so position 0 is
        // Home.
        click(tapPlace(a, 0), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("Work"), names(a));
    }

    @Test
    public void deleteAllAsksFirst()
    {
        LocList a = start();
        save(a, "Home", 1, 2);
        a.findViewById(R.id.deleteall).performClick();
        // The negative answer keeps the rows; only the positive answer clears them.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, list(a).getCount());

        a.findViewById(R.id.deleteall).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list(a).getCount());
    }

    /** Starts the activity that the package's MAIN/LAUNCHER intent resolves to. */
    private static LocList start()
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving MAIN/LAUNCHER through the package manager checks that the manifest really
        // makes LocList the launcher.
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(info.packageName, info.name);
        // setup runs the lifecycle up to a resumed, visible activity.
        return Robolectric.buildActivity(LocList.class, main).setup().get();
    }

    /** Presses the location button, then GPS (positive) or Network (negative). */
    private static void chooseProvider(LocList a, int which)
    {
        a.findViewById(R.id.btnGetLoc).performClick();
        // Reading the latest dialog relies on btnGetLoc opening its provider choice synchronously.
        click(ShadowAlertDialog.getLatestAlertDialog(), which);
    }

    private static void fix(LocList a, String provider, double lat, double lon)
    {
        Location loc = new Location(provider);
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        shadowOf(a.getSystemService(LocationManager.class)).simulateLocation(loc);
        // Idling the main Looper runs any callbacks that the fix delivery queued before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void locate(LocList a, double lat, double lon)
    {
        shadowOf(a.getSystemService(LocationManager.class)).setProviderEnabled(GPS, true);
        chooseProvider(a, AlertDialog.BUTTON_POSITIVE);
        fix(a, GPS, lat, lon);
    }

    private static ActivityController<FindLocation> openForm(LocList a)
    {
        a.findViewById(R.id.add).performClick();
        // Reusing the intent LocList started gives the form whatever LocList put into it, as a
        // real launch would.
        Intent intent = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(FindLocation.class, intent).setup();
    }

    /** Saves the place at (lat, lon) through a fix and the form, as a user would. */
    private static void save(LocList a, String name, double lat, double lon)
    {
        locate(a, lat, lon);
        FindLocation f = openForm(a).get();
        name(f, name);
        f.findViewById(R.id.btnSave).performClick();
    }

    private static void name(FindLocation f, String name)
    {
        ((TextView) f.findViewById(R.id.etLocationName)).setText(name);
    }

    private static AlertDialog tapPlace(LocList a, int position)
    {
        ListView list = list(a);
        // performItemClick fires the list's item listener with the row's id, and the dialog that
        // listener opens is read back as the latest one.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String dialogText(AlertDialog dialog)
    {
        // The dialog's custom view is a ViewGroup whose first child holds the text.
        ViewGroup content = (ViewGroup) shadowOf(dialog).getView();
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    private static void click(AlertDialog dialog, int which)
    {
        dialog.getButton(which).performClick();
        // Idling lets the dismissal and anything the button posted run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(LocList a)
    {
        return a.findViewById(R.id.contentlist);
    }

    private static String rowText(ViewGroup row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(LocList a)
    {
        ListView list = list(a);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
        {
            // Rows are built fresh from the adapter rather than read from laid-out children, so
            // every name comes back even for rows that are off screen.
            names.add(rowText((ViewGroup) list.getAdapter().getView(i, null, list),
                    R.id.tvLocationName));
        }
        return names;
    }
}
