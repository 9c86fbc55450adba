// Stand-in for the HTTP download helper: the error a failed download reports.
package com.a.a.a;

public class b_2 extends Exception {

	public b_2(Throwable cause) {
		super(cause);
	}
}
