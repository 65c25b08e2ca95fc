package unnamed;

public class TextMatcher extends CharSequenceMatcher {
    
    public static final int DEFAULT_FLAGS;
    
    static {
        DEFAULT_FLAGS = 0;
    }
    
    /**
     * @param text1 first text
     * @param text2 second text
     */
    public TextMatcher(CharSequence text1, String text2) {
        super(text1, text2);
    }
}
