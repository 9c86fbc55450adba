/*
 * Holds the server locations as strings. baseUrl and hostUrl are static but not final, so code may
 * reassign either at run time, while every relative path is a final constant grouped by feature.
 * No path has a leading slash and both roots end in one, so joining a root and a path by plain
 * concatenation gives exactly one separator; for example, baseUrl + login ends in "/Client/Login".
 */
package com.calnedor.campustool.bean;

/**
 * The server's addresses. Every request goes to baseUrl plus one of the relative paths below; image
 * paths in the replies are relative to hostUrl.
 */
public class ApiEndpoints {

	/**
	 * The API server, on this machine.
	 */
	public static String baseUrl = "http://127.0.0.1:8080/";

	/**
	 * Prefix of the image paths the server sends.
	 */
	public static String hostUrl = "http://127.0.0.1:8080/";

	// home page, merchants and goods
	public static final String homePage = "Client/HomePage";
	/**
	 * Every relative path in this class starts with "Client/", so moving the API under another
	 * prefix means editing each constant.
	 */
	public static final String distributionRange = "Client/DistributionRange";
	public static final String merchantsList = "Client/MerchantsList";
	public static final String goodsList = "Client/GoodsList";
	public static final String goodsCategory = "Client/GoodsCategory";
	public static final String goodsDetail = "Client/GoodsDetail";
	public static final String getGoodsComment = "Client/GetGoodsComment";
	public static final String freeList = "Client/FreeList";
	/**
	 * Free goods have their own list and detail paths, separate from goodsList and goodsDetail.
	 */
	public static final String freeDetail = "Client/FreeDetail";

	// ordering and paying
	public static final String sendTime = "Client/SendTime";
	public static final String confirmOrder = "Client/ConfirmOrder";
	public static final String pay = "Client/Pay";

	// cart
	public static final String shoppingCart = "Client/ShoppingCart";
	public static final String addShoppingCart = "Client/AddShoppingCart";
	public static final String deleteShoppingCart = "Client/DeleteShoppingCart";
	/**
	 * Cart checkout has its own path, separate from confirmOrder.
	 */
	public static final String shoppingCartConfirmOrder = "Client/ShoppingCartConfirmOrder";

	// my orders
	public static final String orderList = "Client/OrderList";
	public static final String orderRequest = "Client/OrderRequest";
	public static final String receipt = "Client/Receipt";
	/**
	 * None of these paths carries a query string or a placeholder.
	 */
	public static final String cancelOrder = "Client/CancelOrder";
	public static final String orderToBeComment = "Client/OrderToBeComment";
	public static final String goodsComment = "Client/GoodsComment";

	// services
	public static final String express = "Client/Express";
	public static final String cancelExpressOrder = "Client/CancelExpressOrder";
	public static final String feedBackSubject = "Client/FeedBackSubject";
	public static final String feedbackInfo = "Client/FeedbackInfo";
	public static final String feedBackSubmit = "Client/FeedBackSubmit";
	public static final String supportList = "Client/SupportList";
	public static final String supportDetail = "Client/SupportDetail";
	public static final String noticesList = "Client/NoticesList";
	public static final String noticeDetail = "Client/NoticeDetail";
	public static final String aboutUs = "Client/AboutUs";
	public static final String ruleExplain = "Client/RuleExplain";
	public static final String update = "Client/Update";

	// account
	public static final String login = "Client/Login";
	public static final String registerCode = "Client/RegisterCode";
	public static final String register = "Client/Register";
	public static final String forgetPwdCode = "Client/ForgetPwdCode";
	public static final String resetPwd = "Client/ResetPwd";
	public static final String memberInfo = "Client/MemberInfo";
	public static final String personalInfo = "Client/PersonalInfo";
	public static final String editPersonalInfo = "Client/EditPersonalInfo";
	public static final String getDeliversAddress = "Client/GetDeliversAddress";
	public static final String addDeliversAddress = "Client/AddDeliversAddress";
	public static final String deleteDeliversAddress = "Client/DeleteDeliversAddress";
	public static final String checkinDates = "Client/CheckinDates";
	public static final String checkin = "Client/Checkin";
	public static final String share = "Client/Share";
}
