/*
 * Tests the profile screen opened from row 0 of the personal tab: its fields, the paging of its
 * recommend list, and the nickname edit. open waits for recommendAdapter, which is null until the
 * first page of the list has arrived.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.dialog;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EditInfoTest extends PersonalTestBase {

	private EditInfo open() {
		EditInfo info = openRow(0, EditInfo.class);
		TestSupport.waitFor(() -> info.recommendAdapter != null);
		return info;
	}

	@Test
	public void profilePagesAndNicknameIsSaved() {
		EditInfo info = open();
		assertEquals("小明", info.nameView.getText().toString());
		assertEquals(TestSupport.DEMO_PHONE, info.phoneView.getText().toString());
		assertEquals("班长\n13800000099", info.recommendCountView.getText().toString());
		assertEquals(10, info.recommendAdapter.getCount());
		// Pulling up loads the next page (10 to 12 rows), and pulling down reloads page 1 (back to
		// 10); the last pull up leaves 12 rows before the save.
		pull(info.refreshList, true);
		TestSupport.waitFor(() -> info.recommendAdapter.getCount() == 12);
		pull(info.refreshList, false);
		TestSupport.waitFor(() -> info.recommendAdapter.getCount() == 10);
		pull(info.refreshList, true);

		info.nameView.performClick();
		((EditText) shadowOf(dialog()).getView()).setText("大明");
		press(AlertDialog.BUTTON_POSITIVE);
		// Clears earlier toasts so that the wait below sees only those raised by the save and the
		// reload after it.
		ShadowToast.reset();
		tapTitleRight(info, R.id.wfy_title_edit_info);

		// Saving raises "修改成功" and then the list reloads, raising "加载成功".
		waitToast("修改成功", "加载成功");
		assertEquals("大明", member().getString("account"));
		assertEquals("大明", info.nameView.getText().toString());
		// The list went back to 10 rows, so the reload after the save starts from page 1 even
		// though 12 rows were shown.
		assertEquals(10, info.recommendAdapter.getCount());
	}

	@Test
	public void emptyNicknameIsRefused() {
		EditInfo info = open();
		info.nameView.performClick();
		// The dialog's field is left empty, so OK gives the prompt toast and the name stays as it
		// was.
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals("请输入新的昵称", toast());
		assertEquals("小明", info.nameView.getText().toString());
	}
}
