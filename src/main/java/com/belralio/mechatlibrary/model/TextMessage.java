package com.belralio.mechatlibrary.model;

/**
 * Text message. The text is both the content (until the server gives its id) and the extra the
 * list displays.
 */
public class TextMessage extends MCMessage {

    public TextMessage(String text){
        super();
        // Content and extra start equal. Later only content is replaced.
        this.setContentType(TYPE_TEXT);
        this.setContent(text);
        this.setExtra(text);
    }
}
