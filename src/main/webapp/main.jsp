<%@ page contentType="text/html; charset=UTF-8" import="com.evbedex.common.utility.LoginHelper" %>
<%
	if (!LoginHelper.isLogin(request, "UFO")) {
		out.print(LoginHelper.writeLogin());
		return;
	}
%>
<html>
<head><title>Main</title></head>
<body>
Logged in: <%= LoginHelper.getAttribute(request, "UFO", "SS_ADMIN_NM") %> (<%= LoginHelper.getCurLoginId(request, "UFO") %>)
</body>
</html>
