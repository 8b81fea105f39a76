package com.telsaria.babyanimal;

import android.app.AlertDialog;

/**
 * Posted task that closes the given dialog; the listener is kept but not used here.
 */
class DismissDialogTask implements Runnable {
    final AlertDialog dialog;
    final MoreProdActivity.ProductClickListener listener;

    DismissDialogTask(MoreProdActivity.ProductClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
