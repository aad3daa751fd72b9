package com.evbedex.common.utility;

import com.oreilly.servlet.MultipartRequest;
import com.oreilly.servlet.multipart.DefaultFileRenamePolicy;
import com.oreilly.servlet.multipart.FileRenamePolicy;
import com.evbedex.base.entity.BaseCodeEntity;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOSessionInfo;
import com.evbedex.login.UFOLoginWB;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * JSP 페이지 처리용 유틸리티
 */
public class JSPHelper {

	/**
	 * Session Object를 리턴 하는 메소드 <br/>
	 * Session에 사용자 정보(adminId)가 없음에도 Cookie에 사용자 정보를 가지고 있다면  
	 * 간편로그인 프로세스를 통해 Session을 하나 만들어 준다. 
	 *
	 * @method  getSessionInfo
	 * @param   req HttpServletRequest Object
	 * @param   name key name
	 * @return  UFOSessionInfo Object
	 */
	@SuppressWarnings("unchecked")
	public static UFOSessionInfo getSessionInfo(HttpServletRequest req, String name) {
		HttpSession session = req.getSession(true);
		if ( session == null ) return null;

		UFOSessionInfo sessioninfo = null;
		Object o = session.getAttribute( name );
		
		// Session에 강제로 사용자 등록 수행
		if ( name.indexOf("ufo") > -1 && o == null ) {
			String cookie_val = LoginHelper.getCookieId(getCookieValue(req, UtilConst.CookieId));
			String default_val = getCookieValue(req, UtilConst.DefaultInfo);
			String prgmCd = getCookieValue(req, "prgmCd");
			if ( ! cookie_val.equals("") ) {
				UFORequest newReq = new UFORequest(req);
				int res = -1;

				newReq.put("adminId", cookie_val);
				try {
					// 간편로그인 실행 - Session을 등록한다.
					UFOLoginWB wb = new UFOLoginWB();
					res = wb.loginAdmId(newReq);
					if ( res == 0) {
						o = session.getAttribute(name);
					}
				}
				catch( Exception e ) {
				}
			}
			if ( ! default_val.equals("") ) {
				String[] arrStr = gubun(default_val, "/");
				UFORequest newReq = new UFORequest(req);
				try {
					// 쿠키의 기본 사이트/권한 정보를 설정한다.
					newReq.put("siteCd", arrStr[0]);
					newReq.put("siteNm", new String(arrStr[1].getBytes("8859_1"), "euc-kr"));
					newReq.put("authCd", arrStr[2]);
					newReq.put("authNm", new String(arrStr[3].getBytes("8859_1"), "euc-kr"));
					AuthHelper.setDefault(newReq);
					AuthHelper.setDefault(newReq, "prgmCd", prgmCd);
				}
				catch( Exception e ) {
				}
			}
		}

        if ( o != null ) {
            if ( o instanceof UFOSessionInfo ) {
                sessioninfo = (UFOSessionInfo) o;
            } else {
                session.removeAttribute(name);
                return null;
            }
            
        } else {
            return null;
        }        
		return sessioninfo;
	}

	/**
	 * HttpServletRequest Object를 UFORequest Object로 변환해주는 메소드
	 *
	 * @method  getRequestInfo
	 * @param   req HttpServletRequest Object
	 * @return  UFORequest Object
	 */
	public static UFORequest getRequestInfo(HttpServletRequest req) throws Exception {
		UFORequest newReq = new UFORequest();
		// 파라미터 네임을 구한후
		Enumeration e = req.getParameterNames();
		String key = null;
		try {
			while( e.hasMoreElements() ) {
				key = (String)e.nextElement();
				// 다음 파라미터의 값추출
				newReq.put(key.toUpperCase(), req.getParameterValues(key));
			}
			
			newReq.setRequest(req);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		return newReq;
	}
	
	/**
	 * HttpServletRequest Object를 UFORequest Object로 변환해주는 메소드(파일업로드)
	 *
	 * @method  getMultiReqInfo
	 * @param   req HttpServletRequest Object
	 * @param   savePath 저장 폴더위치
	 * @param   sizeLimit 최대파일 사이즈
	 * @return  UFORequest Object
	 * @see     String[]	vFileSeq;	 파일의 순번 
	 * @see     String[]	vFileForm;	 파일의 폼네임
	 * @see     String[]	vFileExt;	 파일의 확장자명
	 * @see     String[]	vFileSize;	 파일의 사이즈
	 * @see     String[]	vFileNm; 	 파일의 실제이름
	 */
	public static UFORequest getMultiReqInfo(HttpServletRequest req, String savePath, int sizeLimit) throws Exception {
		return getMultiReqInfo(req, savePath, sizeLimit, "utf-8", new DefaultFileRenamePolicy());
	}

	/**
	 * HttpServletRequest Object를 UFORequest Object로 변환해주는 메소드(파일업로드)
	 *
	 * @method  getMultiReqInfo
	 * @param   req HttpServletRequest Object
	 * @param   savePath 저장 폴더위치
	 * @param   sizeLimit 최대파일 사이즈
	 * @param   encoding 파일업로드시 사용할 인코딩 명
	 * @return  UFORequest Object
	 * @see     String[]	vFileSeq;	 파일의 순번 
	 * @see     String[]	vFileForm;	 파일의 폼네임
	 * @see     String[]	vFileExt;	 파일의 확장자명
	 * @see     String[]	vFileSize;	 파일의 사이즈
	 * @see     String[]	vFileNm; 	 파일의 실제이름
	 */
	public static UFORequest getMultiReqInfo(HttpServletRequest req, String savePath, int sizeLimit, String encoding) throws Exception {
		return getMultiReqInfo(req, savePath, sizeLimit, encoding, new DefaultFileRenamePolicy());
	}

	/**
	 * HttpServletRequest Object를 UFORequest Object로 변환해주는 메소드(파일업로드)
	 *
	 * @method  getMultiReqInfo
	 * @param   req HttpServletRequest Object
	 * @param   savePath 저장 폴더위치
	 * @param   sizeLimit 최대파일 사이즈
	 * @param   encoding 파일업로드시 사용할 인코딩 명
	 * @param   df 파일명중 중복된 파일명에 대해 중복회피를 위한 명명 정책.
	 * @return  UFORequest Object
	 * @see     String[]	vFileSeq;	 파일의 순번 
	 * @see     String[]	vFileForm;	 파일의 폼네임
	 * @see     String[]	vFileExt;	 파일의 확장자명
	 * @see     String[]	vFileSize;	 파일의 사이즈
	 * @see     String[]	vFileNm; 	 파일의 실제이름
	 */
	public static UFORequest getMultiReqInfo(HttpServletRequest req, String savePath, int sizeLimit, String encoding, FileRenamePolicy df) throws Exception {
		UFORequest newReq = new UFORequest();
		MultipartRequest multi = null;
        String formNm = null;
        String fileNm = null;
        File f = null;
		int idx = 0;
		
		try {
			// 업로드를 위하여 MultipartRequest 객체 생성
			multi = new MultipartRequest(req, savePath, sizeLimit, encoding, df);

			// 업로드 이외의 변수가 있는지 확인하고 있다면 params에 정리한다.
			Enumeration e = multi.getParameterNames();
			while( e.hasMoreElements() ) {
				String key = (String)e.nextElement();
                newReq.put(key.toUpperCase(), multi.getParameterValues(key));
			}

			// 업로드된 파일이 있는지 확인하고 파일에 대한 정보를 저장하여 params에 정리한다.
			Enumeration fe = multi.getFileNames();
			Vector vFileSeq = new Vector();
			Vector vFileForm = new Vector();
			Vector vFileExt = new Vector();
			Vector vFileSize = new Vector();
			Vector vFileNm = new Vector();
			int fileSeq = 1;
			int index = 0;
			
			while ( fe.hasMoreElements() ) {
				formNm = (String) fe.nextElement(); // input type="file" 의 name 반환
				fileNm = multi.getFilesystemName( formNm );
				String fileExt = "";
				
				if ( fileNm != null ) {
					newReq.put( formNm, fileNm );
					idx = fileNm.lastIndexOf( "." );
					if ( idx != -1 ) fileExt = fileNm.substring( idx + 1 );
					f = new File( savePath + fileNm );
					vFileForm.add( index, formNm );
					vFileExt.add( index, fileExt.toLowerCase() );
					vFileSize.add( index, "" + f.length() );
					vFileNm.add( index, fileNm );
				} else {
					newReq.put( formNm, "" );
					vFileForm.add( index, formNm );
					vFileExt.add( index, "__NULL" );
					vFileSize.add( index, "0" );
					vFileNm.add( index, "__NULL" );
				}

				vFileSeq.add( index, "" + fileSeq );
				fileSeq++;
			}

			newReq.put("_fileSeq", vFileSeq.toArray());
			newReq.put("_fileForm", vFileForm.toArray());
			newReq.put("_fileExt", vFileExt.toArray());
			newReq.put("_fileSize", vFileSize.toArray());
			newReq.put("_fileNm", vFileNm.toArray());
			newReq.put("_filePath", savePath);
			newReq.setRequest(req);
			newReq.setMultiRequest(multi);
			
		} catch ( IOException ioEx ) {
			ioEx.printStackTrace();
			throw ioEx;
		} catch ( Exception ex ) {
			ex.printStackTrace();
			throw ex;
		}
		return newReq;
	}
	
	/**
	 * 해당 페이지를 요청한 브라우저에 인쇄하는 메소드
	 *
	 * @method  printJspPage
	 * @param   req HttpServletRequest Object
	 * @param   res HttpServletResponse Object
	 * @param   jspfile JSP Page Path ( relative )
	 */
	public static void printJspPage(HttpServletRequest req, HttpServletResponse res, String jspfile) throws Exception {
		forwardJspPage(req, res, jspfile);
	}

	/**
	 * 해당 페이지로 다시 forwarding 해주는 메소드
	 *
	 * @method  forwardJspPage
	 * @param   req HttpServletRequest Object
	 * @param   res HttpServletResponse Object
	 * @param   jspfile JSP Page Path ( relative )
	 */
	public static void forwardJspPage(HttpServletRequest req, HttpServletResponse res, String jspfile) throws Exception {
		try {
			RequestDispatcher dispatcher = req.getRequestDispatcher(jspfile);
			dispatcher.forward(req, res);
		} catch(java.lang.IllegalStateException ilEx) {
			ilEx.printStackTrace(); 
			throw ilEx;
		} catch (Exception etcEx) { 
			etcEx.printStackTrace(); 
			throw etcEx;
		}
	}

	/**
	 * 해당 페이지를 다시 include 해주는 메소드 
	 *
	 * @method  includeJspPage
	 * @param   req HttpServletRequest Object
	 * @param   res HttpServletResponse Object
	 * @param   jspfile JSP Page Path ( relative )
	 */
	public static void includeJspPage(HttpServletRequest req, HttpServletResponse res, String jspfile) throws Exception {
		try {
			RequestDispatcher dispatcher = req.getRequestDispatcher(jspfile);
			dispatcher.include(req, res);
		} catch(java.lang.IllegalStateException ilEx) {
			ilEx.printStackTrace(); 
			throw ilEx;
		} catch (Exception etcEx) { 
			etcEx.printStackTrace(); 
			throw etcEx;
		}
	}


	/**
	 * Vector에 담긴 정보를 이용하여 option을 쭉ㅡ 출력하는 메소드
	 *
	 * @method   printOptions
	 * @param    list Vector object
	 * @param    value selected 될 option의 vlaues
	 * @return   option리스트가 options tag안에 존재하는 html
	 */
	public static String printOptions(Vector list, String value) throws Exception {
		return printOptions(list, value, "value", "nm");
	}

	/**
	 * Vector에 담긴 정보를 이용하여 option을 쭉ㅡ 출력하는 메소드
	 *
	 * @method   printOptions
	 * @param    list Vector object
	 * @param    value selected 될 option의 vlaues
	 * @param    code  option value 값에 해당하는 필드변수 이름
	 * @param    name  option 값에 해당하는 필드변수 이름
	 * @return   option리스트가 options tag안에 존재하는 html
	 */
	public static String printOptions(Vector list, String value, String code, String name) throws Exception {
		StringBuffer optionsHTML = new StringBuffer();
		Object obj = null;
		Class c;
		
		if(list == null) return "";
		
		try {
			for(int i = 0; i < list.size(); i++) {
				String codeInfo = "";
				String nameInfo = "";
				
				obj = list.get(i);
				c = obj.getClass();
				Field cf = c.getField(code);
				Field nf = c.getField(name);
				
				String cfTypeNm = cf.getType().getName();
				if(cfTypeNm.equals("java.lang.String")) codeInfo = CmUtil.nullTrim((String)cf.get(obj));
				else if(cfTypeNm.equals("int")) codeInfo = CmUtil.nullTrim(String.valueOf(cf.getInt(obj)));
				else if(cfTypeNm.equals("double")) codeInfo = CmUtil.nullTrim(String.valueOf(cf.getDouble(obj)));
				else if(cfTypeNm.equals("long")) codeInfo = CmUtil.nullTrim(String.valueOf(cf.getLong(obj)));
				else if(cfTypeNm.equals("float")) codeInfo = CmUtil.nullTrim(String.valueOf(cf.getFloat(obj)));
				else if(cfTypeNm.equals("boolean")) codeInfo = CmUtil.nullTrim(String.valueOf(cf.getBoolean(obj)));
				
				String nfTypeNm = nf.getType().getName();
				if(nfTypeNm.equals("java.lang.String")) nameInfo = CmUtil.nullTrim((String)nf.get(obj));
				else if(nfTypeNm.equals("int")) nameInfo = CmUtil.nullTrim(String.valueOf(nf.getInt(obj)));
				else if(nfTypeNm.equals("double")) nameInfo = CmUtil.nullTrim(String.valueOf(nf.getDouble(obj)));
				else if(nfTypeNm.equals("long")) nameInfo = CmUtil.nullTrim(String.valueOf(nf.getLong(obj)));
				else if(nfTypeNm.equals("float")) nameInfo = CmUtil.nullTrim(String.valueOf(nf.getFloat(obj)));
				else if(nfTypeNm.equals("boolean")) nameInfo = CmUtil.nullTrim(String.valueOf(nf.getBoolean(obj)));
				
				
				String select = "";
				if ( value.equals(codeInfo) ) select = "selected";
				optionsHTML.append("\n <option value='"+codeInfo+"' "+select+">"+nameInfo+"</option>	");
			}
		} catch(Exception etcEx) {
			etcEx.printStackTrace(); 
			throw etcEx;
		}
		return optionsHTML.toString();
	}
	
	/**
	 * 페이징바를 그려주는 함수 
	 * 
	 * @method   printPageBar
	 * @param    curPage 현재 페이지
	 * @param    totalCnt 전체 카운트 
	 * @param    pageSize 페이지 사이즈 
	 * @param    prevBtn 이전 버튼 이미지
	 * @param    nextBtn 다음 버튼 이미지
	 * @return   페이징바 HTML 
	 */
	public static String printPageBar(int curPage, int totalCnt, int pageSize, String prevBtn, String nextBtn) throws Exception {
		StringBuffer barHTML = new StringBuffer();
		
		int pageCnt = 0;
		int barSize = 10;
		
		if (totalCnt == 0)
			return "";
		
		// 전체 페이지 수
		if ( (totalCnt % pageSize) == 0 ) pageCnt = (totalCnt / pageSize);
		else pageCnt = (totalCnt / pageSize) + 1;
		
		// 시작번호
		int startNo = ((curPage - 1) / barSize) * barSize + 1;
		// 끝 번호
		int endNo = ((curPage - 1) / barSize) * barSize + barSize; 
		if (pageCnt < endNo) {
			endNo = pageCnt;
		}
		
		barHTML.append("<table border='0' cellspacing='0' cellpadding='0'>");
		barHTML.append("	<tr align='center'>");
		barHTML.append("		<td>");
		if ( (startNo ) - 1 < 1) {
			barHTML.append("<td width='30'><a href=JavaScript:ufoGoPages('" + startNo + "')>");
		} else {
			barHTML.append("<td width='30'><a href=JavaScript:ufoGoPages('" + (startNo - 1) + "')>");
		}
		barHTML.append("<img src='" + prevBtn + "' border='0'></a></td>");
		for(int i = startNo ; i<=endNo ; i++) {
			if ( curPage == i ) {
				barHTML.append("<td width='30'><a href='JavaScript:ufoGoPages(" + i + ")' class='page_num_over'>" + i + "</a></td>");
			} else {
				barHTML.append("<td width='30'><a href='JavaScript:ufoGoPages(" + i + ")' class='page_num_out'>" + i + "</a></td>");
			}
			if (i < endNo) {
				barHTML.append("<td width='20'>.</td>");
			}
		}
		if ( pageCnt < (endNo + 1) ) {
			barHTML.append("<td width='30'><a href=JavaScript:ufoGoPages('" + endNo + "')>");
		} else {
			barHTML.append("<td width='30'><a href=JavaScript:ufoGoPages('" + (endNo + 1) + "')>");
		}
		barHTML.append("<img src='" + nextBtn +"' border='0'></a></td>");
		barHTML.append("	</tr>");
		barHTML.append("</table>");

		return barHTML.toString();
	}

	/**
	 * 페이징바를 그려주는 함수 
	 * 
	 * @param    int pageno 현재 페이지
	 * @param    int totalcount 전체 카운트 
	 * @param    int pagesize 페이지 사이즈 
	 * @param    String url
	 * @param    String divide_img
	 * @param    String prev_img
	 * @param    String next_img
	 * @param    String optB
	 * @return   페이징바 HTML 
	 */
	public static String v3pagingBar( int pageno, int totalcount, int pagesize, String url, String divide_img, String prev_img, String next_img, String optB) { 
		int mod = 0;
		int totalpage = 0;


		mod = totalcount % pagesize;
		if ( mod == 0 ) 
			totalpage = totalcount / pagesize;
		else
			totalpage = totalcount / pagesize + 1;


		int idxcur = 0;
		int idxtot = 0;
		int i = 0;
		int idxpage = 0;
		int nearPage = 0;
		boolean pn_img_tf = true;
		boolean div_img_tf = false;


		if ( "".equals(url) ) url = "<%=request.getRequestURI()%>" ;


		// 이전/다음 이미지
		if ( prev_img != null && !prev_img.equals("") && next_img != null && !next_img.equals("") ) {
			prev_img = "<img src='" + prev_img + "' border=0 align=absmiddle>";
			next_img = "<img src='" + next_img + "' border=0 align=absmiddle> ";
		} else {
			prev_img = "";
			next_img = "";
			pn_img_tf = false;
		}


		// 구분자
		if ( divide_img != null && !divide_img.equals("") ) {
			if ( divide_img.length() > 4 ) {
				divide_img = "<img src='" + divide_img +"' align='absMiddle'>";
				div_img_tf = true;
			} else {
				div_img_tf = false;
			}
		} else {
			divide_img = "|";
			div_img_tf = false;
		}


		String showHTML = "";
		String showHTML2 = "";
		String showHTML3 = "";
		String showHTML4 = "";
		String showHTML5 = "";


		// 현재 인덱스
		idxcur = (pageno-1)/pagesize+1;
		// 총 인덱스
		idxtot = (totalpage-1)/pagesize+1;


		// 1~pagesize 까지 처리
		for ( i=1; i<=pagesize; i++ ) {
			idxpage = (idxcur-1) * pagesize + i;

			if ( idxpage <= totalpage ) {
				if ( idxpage == pageno ) {
					showHTML = showHTML + " " + divide_img + " <b "+ optB +">" + idxpage + "</b> " ;
				} else {
					showHTML = showHTML + " " + divide_img + " <a href=\"javascript:ufoGoPages(" + idxpage + "); \">" + idxpage + "</A> ";
				}	


				if ( i == 1 ) { // 첫번째 자리 처리
					nearPage = idxpage - 1;
					if ( nearPage == 0 ) showHTML2 = prev_img;
					else showHTML2 = " <a href=\"javascript:ufoGoPages(" + (idxpage - 1) + "); \">" + prev_img + "</A> "; 


					showHTML3 = " <b" + optB +"><a href=\"javascript:ufoGoPages(1); \">1</A></b> ";
					showHTML4 = prev_img;
					showHTML5 = divide_img + " "+ next_img + " ";

					if ( idxcur < 2 ) {	// 첫페이지 여부
						if ( idxpage == totalpage && totalpage % pagesize == 1 ){
							showHTML = showHTML2 + showHTML + showHTML5;
						} else	{
							showHTML = showHTML4 + showHTML;
						}
					} else {
						if ( idxpage == totalpage && totalpage % pagesize == 1 ){
							showHTML = showHTML2 + showHTML + showHTML5;
						} else	{
							showHTML = showHTML2 + showHTML;						
						}
					}	
				} else if ( i == pagesize ) { // 마지막 자리 처리
					nearPage = idxpage + 1;


					showHTML2 = divide_img + " <a href=\"javascript:ufoGoPages(" + nearPage + "); \"'>"+ next_img +"</A> ";
					showHTML3 = " <a href=\"javascript:ufoGoPages(" + totalpage + "); \" >" + totalpage + "</A> " ;
					showHTML4 = divide_img + " "+ next_img + " ";


					if ( idxcur == idxtot && totalpage % pagesize == 0 ) {

						showHTML =showHTML+ showHTML4;
					} else {

						showHTML = showHTML + showHTML2;
					}	

				} else if ( i <= pagesize ) {	
					if ( idxpage == totalpage ) {
						showHTML =showHTML+ divide_img + " "+ next_img + " ";	
					}	
				}	
			}	
		}	


		return showHTML ;
	}	


	/**
	 * 쿠키에서 값 가져오기 
	 *
	 * @param req
	 * @param cookie_name
	 * @return Cookie value
	 */	
	public static String getCookieValue(HttpServletRequest req, String cookie_name ) {  
		Cookie[] cookies = req.getCookies();
		String cookie_value = "";
		Cookie cook = null;		
		if ( cookies != null ) 
		{
			for ( int i = 0; i < cookies.length; i++ ) 
			{
				cook = cookies[i];
				if ( cook.getName().trim().equals(cookie_name)) {
					cookie_value = cook.getValue();
				    return cookie_value;
				}
			}
		}
		return cookie_value;
	}
	

	/**
	 * data를 gubun 문자로 구분해서 배열로 리턴
	 * 
	 * @param String data
	 * @param String gubun
	 * @return String[]
	 */
	public static String[] gubun(String data, String gubun)	{ 
		StringTokenizer st = new StringTokenizer(data, gubun);
		String str[] = new String[st.countTokens()];

		int i = 0;
		while (st.hasMoreTokens()) {
			str[i] = st.nextToken();
			i++;
		}

		return str;
	}	

	
	/**
	 * Vector에 담긴 정보를 이용하여 radio을 쭉ㅡ 출력하는 메소드
	 * 
	 * @param    list Vector object
	 * @param    name radio name
	 * @param    value selected 될 option의 vlaues
	 * @param    fnc onclick event
	 * @return   radio리스트가 html
	 */
	public static String printRadios(Vector list, String name, String value, String fnc) throws Exception
	{
		StringBuffer sb = null;
		if ( list != null )
		{
			sb=new StringBuffer();
			for ( int i = 0;  i < list.size() ;  i ++ )
			{
				BaseCodeEntity entity = (BaseCodeEntity) list.get(i);
				String cd   = entity.notes2; // cd
				String nm   = entity.nm;     // name
				sb.append("<input type=\"radio\" onclick=\"").append(fnc).append("\" name=\"").append(name).append("\" ");
				if(cd.equals(value)) sb.append("checked=\"checked\"");
				sb.append(" value=\"").append(cd).append("\" />&nbsp;").append(nm).append("&nbsp;&nbsp;\n");
			}
		}
		return sb == null ? "" : sb.toString();
	}
	
	
	/**
	 * Vector에 담긴 정보를 이용하여 option을 쭉ㅡ 출력하는 메소드
	 * 
	 * @param    list Vector object
	 * @return   option리스트가 options tag안에 존재하는 html
	 */
	public static String printOptions2(Vector list) throws Exception
	{
		StringBuffer sb = null;
		if ( list != null )
		{
			sb=new StringBuffer();
			for ( int i = 0;  i < list.size() ;  i ++ )
			{
				BaseCodeEntity entity = (BaseCodeEntity) list.get(i);
				String cd   = entity.notes1; // cd
				String nm   = entity.nm;     // name
				
				sb.append("\n <option value='"+cd+"'>"+nm+"</option> ");
			}
		}
		return sb == null ? "" : sb.toString();
	}
	
	private static String encoding = "UTF-8"; 

	public static String GoToPagePopup(String msg)
	{
		StringBuffer sb=new StringBuffer();
		sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n");
		sb.append("<html>\n");
		sb.append("<head>\n");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(encoding).append("\" />\n");
		sb.append("<script type=\"text/javascript\">//<![CDATA[\n");
		if(msg != null && !"".equals(msg))
		{
			sb.append("alert(\"").append(CmUtil.replaceWec(msg,"\"","\\\"")).append("\");\n");
		}
		sb.append("opener.location.reload();\n");
		sb.append("self.close(); \n");
		sb.append("//]]></script>\n");
		sb.append("</head>\n");
		sb.append("</html>\n");

		return sb.toString();
	}
	public static String GoToPage(String pageURL)
	{
		return GoToPage(null, pageURL, null);
	}
	public static String GoToPage(String msg, String pageURL)
	{
		return GoToPage(msg,pageURL,null);
	}
	public static String GoToPage(String msg, String pageURL, String target)
	{
		StringBuffer sb=new StringBuffer();
		sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n");
		sb.append("<html>\n");
		sb.append("<head>\n");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(encoding).append("\" />\n");
		sb.append("<script type=\"text/javascript\">//<![CDATA[\n");
		if(msg != null && !"".equals(msg))
		{
			sb.append("alert(\"").append(CmUtil.replaceWec(msg,"\"","\\\"")).append("\");\n");
		}
		if (target != null && !"".equals(target) )
		{
			sb.append("window.open(\"").append(pageURL).append("\", \"").append(target).append("\");\n");
		}
		else
		{
			sb.append("document.location.href = \"").append(pageURL).append("\";\n");
		}
		sb.append("//]]></script>\n");
		sb.append("</head>\n");
		sb.append("</html>\n");

		return sb.toString();
	}
	
	public static String JsAlertBack()
	{
		return JsAlertBack(null);
	}
	public static String JsAlertBack(String msg)
	{
		StringBuffer sb=new StringBuffer();
		sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n");
		sb.append("<html>\n");
		sb.append("<head>\n");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(encoding).append("\" />\n");
		sb.append("<script type=\"text/javascript\">//<![CDATA[\n");
		if (msg != null && !"".equals(msg) )
		{
			sb.append("alert(\"").append(CmUtil.replaceWec(msg,"\"","\\\"")).append("\");\n");
		}
		sb.append("history.back();\n");
		sb.append("//]]></script>\n");
		sb.append("</head>\n");
		sb.append("</html>\n");

		return sb.toString();
	}
	
	public static String JsAlertPage(String msg, String pageURL)
	{
		return GoToPage(msg, pageURL, null);
	}
	
	public static String JsReplacePage(String msg, String pageURL)
	{
		StringBuffer sb=new StringBuffer();
		sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n");
		sb.append("<html>\n");
		sb.append("<head>\n");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(encoding).append("\" />\n");
		sb.append("<script type=\"text/javascript\">//<![CDATA[\n");
		if ( msg != null && !"".equals(msg) )
		{
			sb.append("alert(\"").append(CmUtil.replaceWec(msg,"\"","\\\"")).append("\");\n");
		}
		sb.append("document.location.replace(\"").append(pageURL).append("\");\n");
		sb.append("//]]></script>\n");
		sb.append("</head>\n");
		sb.append("</html>\n");

		return sb.toString();
	}
	public static String JsAlertScript(String msg, String script)
	{
		StringBuffer sb=new StringBuffer();
		sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n");
		sb.append("<html>\n");
		sb.append("<head>\n");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(encoding).append("\" />\n");
		sb.append("<script type=\"text/javascript\">//<![CDATA[\n");
		if ( msg != null && !"".equals(msg) )
		{
			sb.append("alert(\"").append(CmUtil.replaceWec(msg,"\"","\\\"")).append("\");\n");
		}
		sb.append(script).append("\n");
		sb.append("//]]></script>\n");
		sb.append("</head>\n");
		sb.append("</html>\n");
		return sb.toString();
	}

	public static String escapeHTML(String html)
	{
		return html.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}
	
    public static HashMap getSecInfo( HttpServletRequest  req ) throws Exception {
        
        HashMap secResult = new HashMap();
        String publicKeyModulus = null;
        String publicKeyExponent = null;

        HttpSession session = req.getSession();

        try {

            // KeyPairGenerator for initializing the generator of RSA keys. 
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keyPair = generator.genKeyPair();

            // KeyFactory for generation and translation of keys. 
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();

            // Setting the private key to use again for decryption 
            session.setAttribute("__rsaPrivateKey__", privateKey);

            // Get object for the RSAPublicKey specification of the key. 
            RSAPublicKeySpec publicSpec = keyFactory.getKeySpec(publicKey, RSAPublicKeySpec.class);
            
            // get the modulus and public key exponent for sending to client 
            publicKeyModulus = publicSpec.getModulus().toString(16);
            publicKeyExponent = publicSpec.getPublicExponent().toString(16);
            
            secResult.put("publicKeyModulus", publicKeyModulus);
            secResult.put("publicKeyExponent", publicKeyExponent);
        
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        return secResult;
    }
    
}
