// Stand-in for the outside HTML UI bean framework: the attribute keys of the framework's beans.
package oracle.cabo.ui;

public interface UIConstants {
    AttributeKey ID_ATTR = AttributeKey.getAttributeKey("id");
    AttributeKey NAME_ATTR = AttributeKey.getAttributeKey("name");
    AttributeKey VALUE_ATTR = AttributeKey.getAttributeKey("value");
    AttributeKey TEXT_ATTR = AttributeKey.getAttributeKey("text");
    AttributeKey ACCESS_KEY_ATTR = AttributeKey.getAttributeKey("accessKey");
    AttributeKey SHORT_DESC_ATTR = AttributeKey.getAttributeKey("shortDesc");
    AttributeKey STYLE_CLASS_ATTR = AttributeKey.getAttributeKey("styleClass");
    AttributeKey INLINE_STYLE_ATTR = AttributeKey.getAttributeKey("inlineStyle");
    AttributeKey DISABLED_ATTR = AttributeKey.getAttributeKey("disabled");
    AttributeKey ON_CHANGE_ATTR = AttributeKey.getAttributeKey("onChange");
    AttributeKey ON_CLICK_ATTR = AttributeKey.getAttributeKey("onClick");
    AttributeKey ON_KEY_UP_ATTR = AttributeKey.getAttributeKey("onKeyUp");
    AttributeKey SOURCE_ATTR = AttributeKey.getAttributeKey("source");
    AttributeKey PALETTE_ID_ATTR = AttributeKey.getAttributeKey("paletteId");
    AttributeKey COMPACT_ATTR = AttributeKey.getAttributeKey("compact");
    AttributeKey MESSAGE_ATTR = AttributeKey.getAttributeKey("message");
}
