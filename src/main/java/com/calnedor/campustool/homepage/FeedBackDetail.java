/*
 * Shows one feedback entry: the intent's "subject" extra becomes the title text and its "detail"
 * extra fills the body.
 */
package com.calnedor.campustool.homepage;

import android.os.Bundle;
import android.widget.TextView;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.telribex.title.WFYTitle;

public class FeedBackDetail extends BaseActivity {

	private WFYTitle title;
	
	private TextView detailText;
	
	private Bundle extras;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_detail);
		// The starting intent must carry extras. getExtras returns null when there are none, and
		// initViews would then throw on its first getString.
		extras = this.getIntent().getExtras();
		initViews();
		initListeners();
	}

	private void initViews() {
		title = (WFYTitle) findViewById(R.id.wfy_title_feed_back_detail);
		detailText = (TextView) findViewById(R.id.tv_feed_back_detail);
		title.setTitleText(extras.getString("subject"));
		detailText.setText(extras.getString("detail"));
	}

	private void initListeners() {
		title.setOnLeftClickListener(new FeedBackDetailBackListener(this));
	}

}
