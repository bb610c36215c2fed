package com.obsadex.customalert;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

/**
 * Shows alert dialogs, keeping a single shared dialog instance.
 */

public class DataListDialogView {

    Activity mActivity;
    CharSequence[] charSequenceItems;
    private int selectedView;
    private DataSelectionCallback dataSelectionCallback;
    private AlertDialog.Builder alertDialogBuilder = null;
    /**
     * Static, so it is shared by every instance: a new alert from any screen replaces the one
     * already showing.
     */
    public static AlertDialog myAlertDialog;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public DataListDialogView(Activity mActivity) {
        this.mActivity = mActivity;
        // Dismisses a showing shared dialog only while this activity is alive. isDestroyed needs
        // API 17, hence the TargetApi.
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
            if (myAlertDialog != null && myAlertDialog.isShowing()) {
                myAlertDialog.dismiss();
                myAlertDialog = null;
            }
        }
    }


    /**
     * Creates and shows the built dialog on the UI thread unless the activity is finishing.
     *
     * @param activity Activity object
     */
    private void runUiThread(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the activity is finishing, the builder is kept but nothing is shown and the
                // shared field stays as it was.
                if (!activity.isFinishing()) {
                    myAlertDialog = alertDialogBuilder.create();
                    myAlertDialog.show();
                }

            }
        });
    }

    /*
   * display an alert that is not cancelable with a title, a message, a positive and a negative button;
   * the pressed button is reported back with the status code
   * */
    public void displayDefaultBtnAlert(final Activity activity, final DataSelectionCallback dataSelectionCallback, final int statusCode, String title, String errorMsg, String leftButtonText, String rightButtonText, String thirdButtonText) {
        //create alert

        if (myAlertDialog != null && myAlertDialog.isShowing()) {
            myAlertDialog.dismiss();
            myAlertDialog = null;
        }

        // The builder is rebuilt on every call, so each alert takes only the texts and callback
        // given here.
        alertDialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(errorMsg);

        alertDialogBuilder.setPositiveButton(rightButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Dismisses through the shared field, which points at this dialog unless a newer
                // alert has replaced it, and lets go of it.
                myAlertDialog.dismiss();
                myAlertDialog = null;
                // The right button text maps to the positive callback, and statusCode is echoed
                // back unchanged.
                dataSelectionCallback.alertPositiveBtn(statusCode);
            }
        });

        alertDialogBuilder.setNegativeButton(leftButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                myAlertDialog.dismiss();
                myAlertDialog = null;
                dataSelectionCallback.alertNegativeBtn(statusCode);
            }
        });
        runUiThread(activity);
    }

}
