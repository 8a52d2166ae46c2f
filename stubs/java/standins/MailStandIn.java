// Stands in for the SMTP mail host mailhost.example:25 that GeneralUtils.sendEmail sends through:
// greenmail on port 25, taking the login it is sent, writing each mail it delivers to a numbered
// .eml file in the data folder.
package standins;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.user.MessageDeliveryHandler;
import com.icegreen.greenmail.user.UserManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.MessagingException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class MailStandIn {

	static final int PORT = 25;

	public static void start(File dataDir) throws Exception {
		if (StandIns.inUse(PORT)) {
			return;
		}
		dataDir.mkdirs();
		AtomicInteger count = new AtomicInteger(dataDir.list((d, name) -> name.endsWith(".eml")).length);
		GreenMail mail = new GreenMail(new ServerSetup(PORT, null, ServerSetup.PROTOCOL_SMTP));
		mail.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		UserManager users = mail.getUserManager();
		MessageDeliveryHandler deliver = users.getMessageDeliveryHandler();
		users.setMessageDeliveryHandler((message, to) -> {
			try (OutputStream out = new FileOutputStream(new File(dataDir, String.format("mail-%06d.eml", count.incrementAndGet())))) {
				message.getMessage().writeTo(out);
			} catch (IOException e) {
				throw new MessagingException("could not write the mail", e);
			}
			return deliver.handle(message, to);
		});
		mail.start();
	}
}
