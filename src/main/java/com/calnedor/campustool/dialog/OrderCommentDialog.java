/*
 * Lets the user rate an order with a star bar and write a comment, shown in a dialog fragment, and
 * submits both to the server. onCreateDialog reads the order from the "morderBean" argument.
 * onCreateView inflates the layout, finds the views and binds the close and submit listeners.
 * Submitting non-empty text shows a loading dialog and posts the order's ids, the whole-star
 * rating, the text and the free flag. CommentResultCallback then hides the loading dialog, toasts
 * the reply and, on success, notifies the static listener and closes this dialog.
 */
package com.calnedor.campustool.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.FreeOrder;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

public class OrderCommentDialog extends android.support.v4.app.DialogFragment {

    private View rootView;
    private Dialog dialog;
    private ImageView closeButton;
    private TextView submitButton;
    private RatingBar ratingBar;
    private EditText contentEdit;
    LoadingDialog processDialog;
    private FreeOrder orderBean;
    /**
     * Shared by every instance; it is set through SetDataChange, called by CommentResultCallback
     * on success, and stays set until replaced.
     */
    static OnCommentSuccessListener listener;
    public static void SetDataChange(OnCommentSuccessListener successListener) {
        listener = successListener;
    }
    public interface OnCommentSuccessListener {
        void notifySuccess();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.NoTitleDialog);
        dialog.setCanceledOnTouchOutside(true);
        // The argument must hold a FreeOrder under "morderBean"; sendComment reads its fields
        // without a null check.
        orderBean = (FreeOrder) getArguments().getSerializable("morderBean");
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized once it exists: full width, as tall as its content, on a transparent
        // background.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent);
        dialogWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_comment_dialog, container,
                false);
        initViews();
        bindListeners();
        return rootView;
    }

    private void initViews() {
        closeButton = (ImageView) rootView
                .findViewById(R.id.iv_order_comment_close);
        ratingBar = (RatingBar) rootView
                .findViewById(R.id.rb_order_comment);
        contentEdit = (EditText) rootView
                .findViewById(R.id.et_order_comment_content);
        submitButton = (TextView) rootView
                .findViewById(R.id.tv_order_comment_submit);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new CommentCloseListener(this));
        submitButton.setOnClickListener(new CommentSubmitListener(this));
    }

    final void submitComment() {
        String comment_content = contentEdit.getText().toString();
        // The cast drops any half star, e.g. a rating of 3.5 is sent as 3.
        int star_rating = (int) ratingBar.getRating();
        // Only an empty comment is rejected.
        if (comment_content.equals("")) {
            Toast.makeText(getActivity(), "请输入评价内容哦~", Toast.LENGTH_SHORT).show();
        } else {
            // Text made only of spaces is not empty, so it reaches sendComment as typed.
            Logger.v("MyTestData", "content===" + comment_content);
            Logger.v("MyTestData", "startrating===" + star_rating);
            sendComment(comment_content, star_rating);
        }
    }

    /**
     * The loading dialog is created once and reused, and it is shown on this fragment's manager.
     * Names and values pair by position, so both arrays must keep the same order of eight entries.
     */
    private void sendComment( String content,int rating) {
        if (processDialog == null) {
            processDialog = new LoadingDialog();
        }
        processDialog.show(getFragmentManager(), "process");
        RequestTask request = new RequestTask();
        request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.goodsComment);
        request.setParams(new String[] { "UserId", "Token","id","GoodsId","OrderId","StarRate","Content","isFree" });
        request.setValues(new String[] {
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token, orderBean.getId()+"", orderBean.getGoodsId() + "",orderBean.getOrderId()+"",rating+"",content,orderBean.getIsFree()+""});
        Logger.v("OrderCommentDialog","morderBean.getId() = " + orderBean.getId());
        Logger.v("OrderCommentDialog","morderBean.getGoodsId() = " + orderBean.getGoodsId());
        Logger.v("OrderCommentDialog","morderBean.getOrderId() = " + orderBean.getOrderId());
        Logger.v("OrderCommentDialog","morderBean.getIsFree() = " + orderBean.getIsFree());
        request.setRequestCode(0);
        request.setResultCallBack(new CommentResultCallback(this));
        request.requestService(2);
    }


    /**
     * Returns false until onCreateDialog has built the dialog.
     */
    public boolean isShowing() {
        if (dialog == null)
            return false;
        return dialog.isShowing();
    }


}
