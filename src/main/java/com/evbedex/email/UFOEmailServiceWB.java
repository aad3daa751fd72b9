package com.evbedex.email;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.UtilConst;
import com.evbedex.email.entity.MailTemplateEntity;
import com.evbedex.email.entity.MailTemplateInfoEntity;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 전자 메일을 발송하는 WorkBean 객체.
 */
public class UFOEmailServiceWB extends UFOBaseWB {
	// 기본 생성자.
	public UFOEmailServiceWB() {
	}

	/**
	 * 넘기는 SiteCode 로 또 다른 WorkBean 생성자..
	 * <BR>
	 * 
	 * @param siteCd
	 *            사이트Code
	 */
	public UFOEmailServiceWB(String siteCd) {
		super(siteCd);
	}

	/**
	 * 넘기는 Connection 으로 또 다른 WorkBean 생성자..
	 * <BR>
	 * 
	 * @param con
	 *            DB Connection
	 */
	public UFOEmailServiceWB(Connection con) {
		super(con);
	}

	/* 첨부파일명은 attachPath 아래의 파일 이름이어야 한다. */
	private static void checkAttachName(String attachNm) throws IOException {
		if (attachNm.length() == 0 || attachNm.indexOf('/') >= 0 || attachNm.indexOf('\\') >= 0
				|| attachNm.indexOf('\0') >= 0 || attachNm.equals(".") || attachNm.equals("..")
				|| !new java.io.File(attachNm).getName().equals(attachNm)) {
			throw new IOException("Invalid attachment name : " + attachNm);
		}
	}

	/* EMail 을 보내는 Thread */
	class EMailSender extends Thread {
		private UFORequest mailInfo = null;

		public EMailSender(UFORequest info) {
			mailInfo = info;
		}

		@Override
		public void run() {
			UFOResult result = new UFOResult();
			boolean isValidate = false;
			try {
				UFOEmailServiceWB wb = new UFOEmailServiceWB();
				if (mailInfo.isSpace("tempFl")) {
					mailInfo.put("tempFl", "Y");
				}

				if (mailInfo.isSpace("multiFl")) {
					mailInfo.put("multiFl", "N");
				}

				// 전송시 필요한 정보 검증
				result = wb.checkEMail(mailInfo);
				isValidate = result.getBoolean("FLAG");
				if (isValidate) {
					if (CmUtil.nullTrim(mailInfo.getString("multiFl")).equals("Y")) {
						// 항목이 여러개인 메일을 다중전송할 경우 정렬된 UFORequest[] 로 바꿈
						UFORequest[] arrInfo = mailInfo.toArray(mailInfo.getArray("splitAttr"));
						for (int i = 0; i < arrInfo.length; i++) {
							result = wb.sendEMailBasic(arrInfo[i]); // INVOKE!!!
						}
					} else {
						result = wb.sendEMailBasic(mailInfo); // INVOKE!!!
					}
				}
			} catch (Exception etcEx) {
				etcEx.printStackTrace();
			}

		}
	}

	/**
	 * EMail 을 별도 Thread 에서 발송하는 기능
	 * 
	 * @param info
	 *            요청 객체
	 * @see 전송타입(tempFl): 속성 tempFl 의 값이 Y인경우에 True 이고 N인경우는 False 이다.
	 * @see 다중전송(multiFl): 속성 multiFl 의 값이 Y 인경우에 True 이고 N 인경우에는 False이다.
	 * @see (True) 템플릿 이용
	 * @see (False) 메일전송 시 VO 객체에 담아서 전송
	 * @throws UFOException
	 */
	public void sendEMailThread(UFORequest info) throws UFOException {
		EMailSender sender = new EMailSender(info);
		sender.start();
	}

	/**
	 * EMail 을 발송하는 기능
	 * 
	 * @param info
	 *            요청 객체
	 * @see 전송타입(tempFl): 속성 tempFl 의 값이 Y인경우에 True 이고 N인경우는 False 이다.
	 * @see (True) 템플릿 이용
	 * @see (False) 메일전송 시 VO 객체에 담아서 전송
	 * @see 첨부파일 여부(fileFl): 속성 fileFl 의 값이 Y 인경우에 True 이고 N 인경우에는 False이다.(첨부파일이
	 *      없는경우)[템플릿사용으로 탬플릿에지정되어 있는 항목을 빼고 메일 전송시 parameter가 되고, Vo 객체에
	 *      담아서 전송시 값들이 parameter가 된다]
	 * @throws UFOException
	 * @return UFOResult result
	 */
	public UFOResult sendEMail(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		boolean isValidate = false;
		try {
			if (info.isSpace("tempFl")) {
				info.put("tempFl", "Y");
			}

			// 전송시 필요한 정보 검증
			result = checkEMail(info);
			isValidate = result.getBoolean("FLAG");
			System.out.println("\ufffd\u0338\ufffd\ufffd\ufffd \ufffd\u07fc\u06ff\ufffd \ufffd\u2ebb\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\u0535\u01fe\ufffd \ufffd\u05b4\ufffd\ufffd\ufffd \u00fc\u0169 \ufffd\ufffd\ufffd  -------->"
					+ isValidate);
			if (!isValidate) {
				// 잘못된 정보일시 그대로 바로 리턴!
				return result;
			}

			if (info.isExist("fileFl") && CmUtil.nullTrim(info.getString("fileFl")).equals("Y")) {
				// 첨부매일 메소드 Invoke
				System.out.println("[UFO EMail] Invoke sendEMailAttach();");
				result = sendEMailAttach(info);
			} else {
				// 일반메일 메소드 Invoke
				System.out.println("[UFO EMail] Invoke sendEMailBasic();");
				result = sendEMailBasic(info);
			}

			// 실제 보내진 내용을 Mail 정보 history Table 에 넣는다.!!!!
			UFORequest mailResult = (UFORequest) result.get("MAILINFO");
			try {
				UFOEmailMgmtDAO dao = new UFOEmailMgmtDAO(getConnection(this)); // Connection
				this.startTransaction(); // Transaction Start.

				mailResult.put("seq", dao.getMaxSeq());
				dao.insertEmailHistory(mailResult);

				// Commit...
				this.commit();

			} catch (Exception mailEx) {
				// Rollback..
				this.rollback();
				mailEx.printStackTrace();
			} finally {
				this.closeConnection();
			}
		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]SEND_EMAIL", etcEx);
		}
		return result;
	}

	/**
	 * EMail 을 발송하기전에 요청객체에 담겨있는 정보를 검증하는 기능
	 * 
	 * @param info
	 *            요청 객체
	 * @see 전송타입(tempFl): 속성 tempFl 의 값이 Y인경우에 True 이고 N인경우는 False 이다. 
	 *      (True) 템플릿 이용
	 * @see (False) 메일전송 시 VO 객체에 담아서 전송
	 * @throws UFOException
	 * @return UFOResult
	 */
	public UFOResult checkEMail(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		// 전송시 필요한 정보의 유효성검사
		try {
			// case-01. EMail TEMPLATE 를 사용하라고 했는데 emailCd 조차도 안넘어온 경우...
			if (CmUtil.nullTrim(info.getString("tempFl")).equals("Y") && !info.isExist("emailCd")) {
				result.put("FLAG", "false");
				result.put("MESG", "Not found E-Mail Code.[emailCd]");
				return result;
			}

			// case-02. 받는사람의 정보가 없는경우...
			if (!info.isExist("recvNm") || !info.isExist("recvEmail")) {
				result.put("FLAG", "false");
				result.put("MESG", "Not found Receiver Information. [recvNm, recvEmail]");
				return result;
			}

			// case-03. TEMPLATE 인데, 여기서 emailCd 로 각각의 Replace 속성이 채워져 있는지 검증!!
			if (CmUtil.nullTrim(info.getString("tempFl")).equals("Y") && info.isExist("emailCd")) {
				UFOEmailMgmtDAO dao = new UFOEmailMgmtDAO(this.getConnection(this));
				Vector tempInfo = dao.searchTempInfo(info);

				// 해당 TEMPLATE 의 모든 MARKING 형식들을 조사하면서 REQUEST 에 해당 KEY 가 있는지
				// 조사한다. [없으면 ERROR!!]
				if (tempInfo != null) {
					for (int i = 0; i < tempInfo.size(); i++) {
						MailTemplateInfoEntity tInfo = (MailTemplateInfoEntity) tempInfo.get(i);
						if (!info.isExist(CmUtil.nullTrim(tInfo.replaceKey))) {
							result.put("FLAG", "false");
							result.put("MESG", "Not found Replace Attribute. [" + tInfo.replaceKey + "]");
							return result;
						}
					}
				}
			}

			// case-04. 여러 분산된 정보를 이용해서 메일을 보낼 경우에 REQUEST.getArray 로 얻는 속성들의
			// 정보의
			// 개수가 각각 일치하는지의 여부..
			if (CmUtil.nullTrim(info.getString("multiFl")).equals("Y")) {
				int prevLen = -1;
				String[] arrSplit = info.getArray("splitAttr"); // 분할하는 속성값들...
				for (int i = 0; i < arrSplit.length; i++) {
					String[] tmpArr = info.getArray(arrSplit[i]);
					if (prevLen == -1)
						prevLen = tmpArr.length;
					else {
						// 이전 분할하는 속성 개수와 지금 분할해야하는 속성의 개수가 서로 다를 경우
						if (prevLen != tmpArr.length) {
							result.put("FLAG", "false");
							result.put("MESG", "Each Array's Length is different.");
							return result;
						}

					}
				}
			}
			result.put("FLAG", "true");
			result.put("MESG", " ");
		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]CHECK_EMAIL", etcEx);
		} finally {
			this.closeConnection();
		}
		return result;
	}

	/**
	 * EMail 을 발송하는 기능(단, E-Mail 에 첨부파일이 없을경우만 해당)
	 * 
	 * @param info
	 *            요청 객체
	 * @see 전송타입(tempFl): 속성 tempFl 의 값이 Y인경우에 True 이고 N인경우는 False 이다. (True) 템플릿
	 *      이용
	 * @see (False) 메일전송 시 VO 객체에 담아서 전송
	 * @throws UFOException
	 * @return UFOResult
	 */
	public UFOResult sendEMailBasic(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		MimeMessage msg = null;

		String priority = "3";
		String mailer = "JavaMailer";
		String subject = "";
		String contents = "";

		int recvCnt = 0; // 보낼 메일의 수..

		try {
			Properties props = new Properties();
			props.put("mail.smtp.host", UtilConst.SMTP_HOST);

			System.out.println("[UFO EMail] Connect mail.smtp.host : " + props.get("mail.smtp.host"));

			Session sess = Session.getInstance(props, null);
			msg = new MimeMessage(sess);

			InternetAddress addFROM = null;
			InternetAddress[] addTO = new InternetAddress[1];

			// 받는 사람의 정보는 하나씩이니깐... 여기에서 초기화(하나씩임)
			if (info.isSpace("charset")) {
				addTO[0] = new InternetAddress(info.getString("recvEmail"), info.getString("recvNm"), "euc-kr");
			} else {
				addTO[0] = new InternetAddress(info.getString("recvEmail"), info.getString("recvNm"), info.getString("charset"));
			}

			// Template 를 사용하는 경우.
			if (CmUtil.nullTrim(info.getString("tempFl")).equals("Y")) {
				// emailCd 로 EMAIL TEMPLATE 정보를 로딩~!!
				UFOEmailMgmtDAO dao = new UFOEmailMgmtDAO(this.getConnection(this));
				MailTemplateEntity temp = dao.selectEmailTemp(info);

				// 해당 TEMPLATE 의 marking 된 정규시낙스를 가져오기 위해서....
				Vector tempInfo = dao.searchTempInfo(temp.toRequest());

				System.out.println("\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u00f8\ufffd \ufffd\ufffd\ufffd ~!!!!! : ");

				// 메시지 보내는 사람은 TEMPLATE 에 설정된 것 보다는, REQUEST 를 통해서
				// 들어오는 것이 우선한다!!
				if (!info.isSpace("sendNm") && !info.isSpace("sendEmail")) {
					// 보내는 사람의 정보를 인코딩에 따라서 바꿈
					if (info.isSpace("charset")) {
						addFROM = new InternetAddress(info.getString("sendEmail"), info.getString("sendNm"), "euc-kr");
					} else {
						addFROM = new InternetAddress(info.getString("sendEmail"), info.getString("sendNm"), info.getString("charset"));
					}
				} else {
					// 보내는 사람의 정보를 인코딩에 따라서 바꿈
					if (info.isSpace("charset")) {
						addFROM = new InternetAddress(temp.sendEmail, temp.sendNm, "euc-kr");
					} else {
						addFROM = new InternetAddress(temp.sendEmail, temp.sendNm, info.getString("charset"));
					}
				}

				// 제목 [REQUEST > TEMPLATE] 순으로 우선 적용!!
				if (!info.isSpace("subject")) {
					subject = info.getString("subject");
				} else {
					subject = temp.subject;
				}

				// 내용은 ? 우선 템플릿Entity 에서 컨텐츠를 뽑아낸다.
				contents = temp.contents;

				// 각각의 고정된 Marking(Substitution) 을 변경한다!!!!! [여기가 집중자동화의 핵심] --------->
				// Marking 에 대한 원래 VALUE 를 1:1 매칭으로 REQUEST 에서 서칭하고, 한번 바꿀때마다 그것은
				// 그 contents 에 실제로 의해서 갱신된다.
				if (tempInfo != null) {
					for (int i = 0; i < tempInfo.size(); i++) {
						MailTemplateInfoEntity tInfo = (MailTemplateInfoEntity) tempInfo.get(i);
						contents = CmUtil.replace(contents, tInfo.replaceMark, CmUtil.n2br(info.getString(tInfo.replaceKey)));
					}
				}
			} else {
				// 템플릿 사용하지 않는경우는 REQUEST 에 담긴 값들을 그대로 가져오기만 하면 된다.
				addFROM = new InternetAddress(info.getString("sendEmail"), info.getString("sendNm"), "euc-kr");
				subject = info.getString("subject");
				contents = info.getString("contents");
			}

			// 전자 메일 메시지의 헤더 정보 설정
			msg.setHeader("subject", subject);
			msg.setHeader("X-Priority", priority);
			msg.setHeader("X-Mailer", mailer);
			msg.setFrom(addFROM);
			msg.addRecipients(Message.RecipientType.TO, addTO);
			// 메시지의 제목을 인코딩에 따라서.. 설정
			if (info.isSpace("charset")) {
				msg.setSubject(subject, "euc-kr");
			} else {
				msg.setSubject(subject, info.getString("charset"));
			}

			// 메시지의 내용을 지정한다.!
			if (info.isSpace("charset")) {
				msg.setContent(contents, "text/html; charset=euc-kr");
			} else {
				msg.setContent(contents, "text/html; charset=" + info.getString("charset"));
			}
			// 메시지를 송신한다.
			System.out.println("[UFO EMail] Transport....");
			Transport.send(msg);
			System.out.println("[UFO EMail] Complete.!!");

			System.out.println("emailCd---------->" + info.getString("emailCd"));
			// 성공적으로 발송을 완료하였음을 알리는 정보 커스터마이징 부분 입니다.
			UFORequest resInfo = CmUtil.msg2Request(info, msg, info.getString("emailCd"));
			resInfo.put("sendFl", "Y");
			resInfo.put("notes", "[UFO EMail] E-Mail Transport complete!");
			resInfo.put("regId", info.getString("cstmId")); // 사용자 정보!!!

			result.put("FLAG", "true");
			result.put("MESG", "Mail Send Complete.");
			result.put("MAILINFO", resInfo);
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]SEND_EMAIL_ATTACH", sqlEx);
		} catch (Exception etcEx) {
			System.out.println("[UFO EMail] Fail..!!");
			try {
				UFORequest resInfo = CmUtil.msg2Request(info, msg, info.getString("emailCd"));
				resInfo.put("sendFl", "N");
				resInfo.put("notes", "[UFO EMail] Error : \n" + CmUtil.truncateStr(etcEx.toString(), 2000));
				resInfo.put("regId", info.getString("cstmId"));
				result.put("FLAG", "false");
				result.put("MESG", "Mail Send Fail.");
				result.put("MAILINFO", resInfo);
			} catch (Exception e) {
			}
		} finally {
			this.closeConnection();
		}
		return result;
	}

	/**
	 * EMail 을 발송하는 기능(단, E-Mail 에 첨부파일이 있는 경우만 해당)
	 * 
	 * @param info
	 *            요청 객체
	 * @see 전송타입(tempFl): 속성 tempFl 의 값이 Y인경우에 True 이고 N인경우는 False 이다.
	 *      (True) 템플릿 이용
	 * @see (False) 메일전송 시 VO 객체에 담아서 전송
	 * @throws UFOException
	 * @return UFOResult
	 */
	public UFOResult sendEMailAttach(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		MimeMessage msg = null;

		// 전자 메일에서 쓰이는 내부 변수들..
		String priority = "3";
		String mailer = "JavaMailer";
		String subject = "";
		String contents = "";

		try {
			Properties props = new Properties();
			props.put("mail.smtp.host", UtilConst.SMTP_HOST);

			System.out.println("[UFO EMail] Connect mail.smtp.host : " + props.get("mail.smtp.host"));

			Session sess = Session.getInstance(props, null);
			msg = new MimeMessage(sess);

			InternetAddress addFROM = null;
			InternetAddress[] addTO = new InternetAddress[1];

			// 받는 사람의 정보는 하나씩이니깐... 여기에서 초기화(하나씩임)
			if (info.isSpace("charset")) {
				addTO[0] = new InternetAddress(info.getString("recvEmail"), info.getString("recvNm"), "euc-kr");
			} else {
				addTO[0] = new InternetAddress(info.getString("recvEmail"), info.getString("recvNm"), info.getString("charset"));
			}

			// Template 를 사용하는 경우.
			if (CmUtil.nullTrim(info.getString("tempFl")).equals("Y")) {
				// emailCd 로 EMAIL TEMPLATE 정보를 로딩~!!
				UFOEmailMgmtDAO dao = new UFOEmailMgmtDAO(this.getConnection(this));
				MailTemplateEntity temp = dao.selectEmailTemp(info);

				// 해당 TEMPLATE 의 marking 된 정규시낙스를 가져오기 위해서....
				Vector tempInfo = dao.searchTempInfo(temp.toRequest());
				// 메시지 보내는 사람은 TEMPLATE 에 설정된 것 보다는, REQUEST 를 통해서
				// 들어오는 것이 우선한다!!
				if (!info.isSpace("sendNm") && !info.isSpace("sendEmail")) {
					// 보내는 사람의 정보를 인코딩에 따라서 바꿈
					if (info.isSpace("charset")) {
						addFROM = new InternetAddress(info.getString("sendEmail"), info.getString("sendNm"), "euc-kr");
					} else {
						addFROM = new InternetAddress(info.getString("sendEmail"), info.getString("sendNm"), info.getString("charset"));
					}
				} else {
					// 보내는 사람의 정보를 인코딩에 따라서 바꿈
					if (info.isSpace("charset")) {
						addFROM = new InternetAddress(temp.sendEmail, temp.sendNm, "euc-kr");
					} else {
						addFROM = new InternetAddress(temp.sendEmail, temp.sendNm, info.getString("charset"));
					}
				}

				// 제목 [REQUEST > TEMPLATE] 순으로 우선 적용!!
				if (!info.isSpace("subject")) {
					subject = info.getString("subject");
				} else {
					subject = temp.subject;
				}

				// 내용은 ? 우선 템플릿Entity 에서 컨텐츠를 뽑아낸다.
				contents = temp.contents;

				// 각각의 고정된 Marking(Substitution) 을 변경한다!!!!! [여기가 집중자동화의 핵심] --------->
				// Marking 에 대한 원래 VALUE 를 1:1 매칭으로 REQUEST 에서 서칭하고, 한번 바꿀때마다 그것은
				// 그 contents 에 실제로 의해서 갱신된다.
				if (tempInfo != null) {
					for (int i = 0; i < tempInfo.size(); i++) {
						MailTemplateInfoEntity tInfo = (MailTemplateInfoEntity) tempInfo.get(i);
						contents = CmUtil.replace(contents, tInfo.replaceMark, CmUtil.n2br(info.getString(tInfo.replaceKey)));
					}
				}
			} else {
				// 템플릿 사용하지 않는경우는 REQUEST 에 담긴 값들을 그대로 가져오기만 하면 된다.
				addFROM = new InternetAddress(info.getString("sendEmail"), info.getString("sendNm"));
				subject = info.getString("subject");
				contents = info.getString("contents");
			}

			// 전자 메일 메시지의 헤더 정보 설정
			msg.setHeader("subject", subject);
			msg.setHeader("X-Priority", priority);
			msg.setHeader("X-Mailer", mailer);
			msg.setFrom(addFROM);
			msg.addRecipients(Message.RecipientType.TO, addTO);

			// 메시지의 제목을 설정 !
			if (info.isSpace("charset")) {
				msg.setSubject(subject, "euc-kr");
			} else {
				msg.setSubject(subject, info.getString("charset"));
			}

			Multipart multipart = new MimeMultipart();
			BodyPart htmlPart = new MimeBodyPart();

			// 메시지의 내용을 지정한다 (요기가 바로 메일의 내용들입니다.)
			if (info.isSpace("charset")) {
				htmlPart.setContent(contents, "text/html; charset=euc-kr");
			} else {
				htmlPart.setContent(contents, "text/html; charset=" + info.getString("charset"));
			}

			multipart.addBodyPart(htmlPart, 0);

			// [중요] Multipart 의 속성중 MULTI-FILE 속성여부
			BodyPart filePart; // 메일에 채워질 파일(들)
			Vector attachFile = new Vector(); // 첨부를 하고 나서 해당 파일을 삭제할 때 쓰일
											  // 객체

			if (info.isArray("attachNm")) {
				// 첨부파일(들) 이 ARRAY 일 경우.. 속성값을 가져와서 아래의 형태로 바꿈.
				// 각각의 레코드 [{attachNm},{attachPath}] 로 씁니다.
				// 이것을 자동으로 ARRAY 들을 뽑아서. UFORequest[] 로 뽑는 것이 가능.
				String[] splitAttr = { "attachNm" };
				String[] keepAttr = { "attachPath" };
				UFORequest[] arrInfo = info.toArray(info, splitAttr, keepAttr);

				if (arrInfo != null) {
					for (int i = 0; i < arrInfo.length; i++) {
						filePart = new MimeBodyPart();

						String attachNm = CmUtil.nullTrim(arrInfo[i].getString("attachNm"));
						String attachPath = CmUtil.nullTrim(arrInfo[i].getString("attachPath"));
						System.out.println("[UFO EMail] Multi-Attaching File : " + attachPath + attachNm);
						checkAttachName(attachNm);

						DataSource ds = new FileDataSource(attachPath + attachNm);
						filePart.setDataHandler(new DataHandler(ds));
						filePart.setFileName(attachNm);

						multipart.addBodyPart(filePart);
						attachFile.add(attachPath + attachNm); // 나중에 삭제를 위한 객체
					}
				}
			} else {
				filePart = new MimeBodyPart();

				String attachNm = CmUtil.nullTrim(info.getString("attachNm"));
				String attachPath = CmUtil.nullTrim(info.getString("attachPath"));
				System.out.println(" [UFO EMail] Single-Attaching File : " + attachPath + attachNm);
				checkAttachName(attachNm);

				DataSource ds = new FileDataSource(attachPath + attachNm);
				filePart.setDataHandler(new DataHandler(ds));
				filePart.setFileName(attachNm);

				multipart.addBodyPart(filePart);
				attachFile.add(attachPath + attachNm); // 나중에 삭제를 위한 객체
			}

			// 메시지의 내용을 설정
			msg.setContent(multipart);

			// 메시지를 송신한다.
			System.out.println("[UFO EMail] Transport....");
			Transport.send(msg);
			System.out.println("[UFO EMail] Complete.!!");

			/* AUTO-DELTE PART!!! */
			// 위에서 사용된 첨부파일들을 삭제한다!!!!!!!!!!!!!!!!
			for (int f = 0; f < attachFile.size(); f++) {
				CmUtil.deleteFile((String) attachFile.get(f));
			}
			/* DELTE FINISH.!!! */

			// 성공적으로 발송을 완료하였음을 알리는 정보 커스터마이징 부분 입니다.
			System.out.println("emailCd---------->" + info.getString("emailCd"));
			UFORequest resInfo = CmUtil.msg2Request(info, msg, info.getString("emailCd"));
			System.out.println("resInfo---------->" + resInfo);
			resInfo.put("sendFl", "Y");
			resInfo.put("notes", "[UFO EMail] E-Mail Transport complete!");
			resInfo.put("regId", info.getString("cstmId")); // 사용자 정보!!!

			result.put("FLAG", "true");
			result.put("MESG", "Mail Send Complete.");
			result.put("MAILINFO", resInfo);
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]SEND_EMAIL_ATTACH", sqlEx);
		} catch (IOException ioEx) {
			throw new UFOException(getClass().getName(), "IO-0100", "[WB]SEND_EMAIL_ATTACH", ioEx);
		} catch (Exception etcEx) {
			System.out.println("[UFO EMail] Fail..!!");
			etcEx.printStackTrace();
			try {
				UFORequest resInfo = CmUtil.msg2Request(info, msg, info.getString("emailCd"));
				resInfo.put("sendFl", "N");
				resInfo.put("notes", "[UFO EMail] Error : \n" + CmUtil.truncateStr(etcEx.toString(), 2000));
				result.put("FLAG", "false");
				result.put("MESG", "Mail Send Fail.");
				result.put("MAILINFO", resInfo);
			} catch (Exception e) {
			}
		} finally {
			this.closeConnection();
		}
		return result;
	}
}
