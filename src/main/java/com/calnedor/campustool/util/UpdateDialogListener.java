/*
 * A dialog button handler that starts Downloader for the stored URL, using the context saved by
 * UpdateChecker.check.
 */
package com.calnedor.campustool.util;

import android.content.DialogInterface;

final class UpdateDialogListener implements DialogInterface.OnClickListener {
	
	final String url;
	
	UpdateDialogListener(String url) {
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Downloader.download(UpdateChecker.context, url);
	}

}
