package com.telsaria.babyanimal;

import android.app.AlertDialog;

/**
 * Posted task that closes the given dialog; the holder is kept but not used here.
 */
class DismissDialogTask implements Runnable {
    final AlertDialog dialog;
    final MoreProdActivity.ProductClickListener holder;

    DismissDialogTask(MoreProdActivity.ProductClickListener holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
