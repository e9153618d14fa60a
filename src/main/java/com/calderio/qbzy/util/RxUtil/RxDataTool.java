package com.calderio.qbzy.util.RxUtil;

/**
 * 文本工具
 */
public class RxDataTool {

    /**
     * Strips script/style blocks and HTML tags; "" for null.
     */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        // Script and style blocks go first so their contents vanish instead of remaining as text
        // once tags are stripped.
        return html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .trim();
    }
}
