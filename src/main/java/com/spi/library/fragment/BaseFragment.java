/*
 * Gives fragments shortcuts for navigation, toasts, fragment replacement and the progress dialog,
 * each resolved through getActivity(). The dialog calls cast the activity to SPIBaseActivity, so
 * the host must extend it.
 */
package com.spi.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.spi.library.Activity.SPIBaseActivity;

/**
 * Base of the library's fragments. The progress dialog is the host SPIBaseActivity's one, so the
 * fragment and its activity open and close the same dialog.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void bindView(View view);

    public void bindView() {
    }

    public boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public void gotoActivity(Class<?> clazz) {
        // Uses the host as the Intent's context, so call it only while the fragment is attached.
        startActivity(new Intent(getActivity(), clazz));
    }

    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showDialog() {
        // Cancelable, with the host's default loading text.
        showDialog(getActivity(), true);
    }

    /**
     * Cancelable, with msg in place of the default text.
     */
    public void showDialog(String msg) {
        showDialog(getActivity(), true, msg);
    }

    public void showDialog(Activity activity, boolean cancelable) {
        ((SPIBaseActivity) activity).showDialog(activity, cancelable);
    }

    public void showDialog(Activity activity, boolean cancelable, String msg) {
        ((SPIBaseActivity) activity).showDialog(activity, cancelable, msg);
    }

    public void dismissDialog() {
        ((SPIBaseActivity) getActivity()).dismissDialog();
    }

    public void hideDialog() {
        dismissDialog();
    }

    /**
     * Replaces whatever the container holds with the fragment.
     */
    public void showFragment(FragmentActivity activity, Fragment fragment, int container) {
        // commit schedules the replace to run later on the main thread, and without addToBackStack
        // the Back key does not undo it.
        activity.getSupportFragmentManager().beginTransaction().replace(container, fragment).commit();
    }
}
