// Stand-in for the HTTP download helper: what a finished download hands to onSuccess.
package com.a.a.b;

public class e<T> {

	public final T result;

	public e(T result) {
		this.result = result;
	}
}
