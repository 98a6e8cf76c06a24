package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;

public class Dialogs {

    /** Shows the dialog; a window that can no longer take it only gets the error printed. */
    public static void showDialogWithExceptionHandling(Dialog dialog) {
        try {
            // Every exception is caught and none is rethrown.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
