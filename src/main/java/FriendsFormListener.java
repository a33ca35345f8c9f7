import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

// Xử lý lệnh của form "Send friends": Ok gửi tin nhắn, Back quay lại game
final class FriendsFormListener implements CommandListener {

    private Command okCommand;
    private TextField phoneField;
    private TextField smsField;

    FriendsFormListener(MenuScreen menu, Command ok, TextField phone, TextField sms, Command back) {
        okCommand = ok;
        phoneField = phone;
        smsField = sms;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            new Thread(new DialogHost("sms://" + phoneField.getString(), smsField.getString())).start();
        }
        // This runs for Back as well as for Ok, so either command leaves the form.
        Display.getDisplay(Midlet.instance).setCurrent(Midlet.canvas);
    }
}
