package brilevio.lyrical.particle.bit.videostatus.Saver.Extra;

/**
 * Constants of the status saver.
 */
public class SB_Constant {

    /**
     * Ready messages that the Message tab offers as tags; a tap puts one in the message box.
     */
    public static String[] static_tag = {
            "Hi",
            "Hello",
            "Good Morning",
            "Good Night",
            "How are you?",
            "Call me",
            "I am busy",
            "On my way",
            "See you soon",
            "Thank you",
            "Happy Birthday",
            "Congratulations"
    };
}
