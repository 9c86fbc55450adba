/*
 * Sends a click on the rule-explanation screen's back control to that activity's onBackPressed.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class RuleExplainBackListener implements View.OnClickListener {
    final RuleExplain ruleExplain;

    RuleExplainBackListener(RuleExplain ruleExplain) {
        this.ruleExplain = ruleExplain;
    }

    @Override
    public void onClick(View v) {
        ruleExplain.onBackPressed();
    }
}
