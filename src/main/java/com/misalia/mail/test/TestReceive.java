/*
 * Manual check of POP3 receiving. main fetches message 97 with fixed credentials, prints its
 * fields and saves each attachment under a fixed directory. resolveInside keeps each attachment
 * path inside that directory, and print formats a MailResult to standard output. list shows the
 * callback style, printing messages as they are resolved with a count of 50.
 */
package com.misalia.mail.test;

import com.misalia.mail.IResolveMail;
import com.misalia.mail.dto.MailMultipart;
import com.misalia.mail.dto.MailPart;
import com.misalia.mail.dto.MailResult;
import com.misalia.mail.dto.ResolveMail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

public class TestReceive {

	public static void main(String[] args) throws Exception {
		one(97);
	}

	private static void one(int num) throws Exception {
		MailResult result = new TestPop3ReceiveMail().getMail(num, "user@mail.example", "PASSWORD");
		print(result);
		MailMultipart part = result.getPart();
		if (part != null) {
			List<MailPart> mailParts = part.getMailParts();
			if (mailParts.size() > 0) {
				for (MailPart mailPart : mailParts) {
					// The attachment name comes from the message itself, so the joined path is
					// checked before writing, and names that resolve outside the directory are
					// skipped.
					File target = resolveInside(new File("e:\\mail\\"), "e:\\mail\\" + mailPart.getName());
					if (target == null) {
						System.out.println("跳过附件: " + mailPart.getName());
						continue;
					}
					FileOutputStream out = new FileOutputStream(target);
					mailPart.writeTo(out);
					System.out.println(mailPart.getName());
				}
			}
		}
	}

	private static File resolveInside(File base, String path) throws IOException {
		// Canonical paths resolve ".." and links before comparing: e:\mail\..\x.txt becomes
		// e:\x.txt and fails the prefix test.
		File target = new File(path).getCanonicalFile();
		String basePath = base.getCanonicalPath();
		// The trailing separator prevents sibling matches: with base e:\mail, the path
		// e:\mailbox\a does not start with e:\mail\ and is rejected.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getPath().startsWith(basePath) ? target : null;
	}

	public static void print(MailResult result) throws Exception {
		System.out.println("=====================>>开始显示邮件内容<<=====================");
		System.out.println("发送人: " + result.getFrom());
		System.out.println("主题: " + result.getSubject());
		System.out.println("id:" + result.getMessageNumber());
		// When no decoded text content is present, the raw content stream is read into a string
		// instead.
		System.out.println("内容: " + (result.getContent() == null ? result.getContentStream().getString() : result.getContent()));
		System.out.println("收件人: " + result.getTo());
		System.out.println("抄送人: " + result.getCc());
		System.out.println("密送人: " + result.getBcc());
		System.out.println("发送时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(result.getSendDate()));
		System.out.println("是否有附件: " + (result.isAttach() ? "有附件" : "无附件"));
		System.out.println("是否需要回执: " + (result.isReplySign() ? "需要" : "不需要"));
		System.out.println("是否已读: " + (result.isRead() ? "已读" : "未读"));
		System.out.println("=====================>>结束显示邮件内容<<=====================");
	}

	private static void list() throws Exception {
		new TestPop3ReceiveMail().receiveMail("user@mail.example", "PASSWORD", 50, new IResolveMail() {
			@Override
			public void resolve(ResolveMail resolveMail) {
				// Exceptions are caught and printed here because resolve declares no checked
				// exceptions.
				try {
					MailResult result = resolveMail.resolveMessage();
					print(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
