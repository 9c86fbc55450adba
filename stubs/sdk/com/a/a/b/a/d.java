// Stand-in for the HTTP download helper: the callbacks of a download, run on the main thread.
package com.a.a.b.a;

import com.a.a.a.b_2;
import com.a.a.b.e;

public abstract class d<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(e<T> responseInfo);

	public abstract void onFailure(b_2 error, String msg);
}
