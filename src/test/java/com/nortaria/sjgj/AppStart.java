/*
 * Prints the app's first screen instead of asserting anything: start fails only if no launcher
 * activity resolves or its class cannot be loaded or set up, and print walks the decor view depth
 * first.
 */
package com.nortaria.sjgj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app in its host: the manifest's application is created, the launcher activity is
 * resolved from the manifest, set up and shown, and the texts on screen are printed.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first match is taken; with none, get(0) throws and the test fails.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup runs create, start, postCreate, resume and visible, so the view tree is laid out
        // before it is printed.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("title: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped with all its children, even if they are marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView) {
            // The count comes from the adapter, so it can exceed the rows actually laid out below.
            System.out.println(indent + "list of " + ((RecyclerView) view).getAdapter().getItemCount() + " entries:");
            // indent is a local copy, so the extra two spaces apply only to this view's children.
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
