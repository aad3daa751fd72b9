<%@ page contentType="text/html; charset=UTF-8" import="java.util.HashMap, com.evbedex.common.utility.JSPHelper" %>
<%
	// RSA 공개키: 비밀키는 세션에 담기고, 아이디와 비밀번호는 이 공개키로 암호화되어 전송된다.
	HashMap secInfo = JSPHelper.getSecInfo(request);
%>
<html>
<head><title>Login</title></head>
<body>
<form id="loginForm">
	ID <input type="text" id="adminId"> Password <input type="password" id="pswd">
	<input type="submit" value="Login">
</form>
<pre id="result"></pre>
<script>
var modulus = BigInt("0x<%= secInfo.get("publicKeyModulus") %>");
var exponent = BigInt("0x<%= secInfo.get("publicKeyExponent") %>");

// RSA (PKCS#1 v1.5) 암호화 결과를 16진수로
function rsaHex(text) {
	var msg = new TextEncoder().encode(text);
	var k = (modulus.toString(16).length + 1) >> 1;
	var block = new Uint8Array(k);
	block[1] = 2;
	var pad = new Uint8Array(k - msg.length - 3);
	crypto.getRandomValues(pad);
	for (var i = 0; i < pad.length; i++) block[2 + i] = pad[i] || 1;
	block.set(msg, k - msg.length);
	var m = BigInt("0x" + Array.from(block, function (b) { return b.toString(16).padStart(2, "0"); }).join(""));
	var c = 1n, base = m % modulus, e = exponent;
	for (; e > 0n; e >>= 1n, base = base * base % modulus) if (e & 1n) c = c * base % modulus;
	return c.toString(16).padStart(k * 2, "0");
}

document.getElementById("loginForm").onsubmit = function () {
	var body = new URLSearchParams();
	body.append("securedUsername", rsaHex(document.getElementById("adminId").value));
	body.append("securedPassword", rsaHex(document.getElementById("pswd").value));
	fetch("/login/UFOAdminLoginWB/loginAdm", { method: "POST", body: body }).then(function (r) { return r.text(); }).then(function (text) {
		document.getElementById("result").textContent = text;
		if (text.indexOf("FLAG=0") == 0) location.href = "/main.jsp";
	});
	return false;
};
</script>
</body>
</html>
