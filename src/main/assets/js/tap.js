// Tapping a word reports it as tudienta://tapaction?word=...&clientY=... (no dollar sign or backslash here).
(function () {
    function isWordChar(c) {
        return c.toLowerCase() != c.toUpperCase() || c == "'" || c == "’" || c == "-";
    }
    document.addEventListener("click", function (e) {
        var range = document.caretRangeFromPoint(e.clientX, e.clientY);
        if (!range || range.startContainer.nodeType != 3) return;
        var text = range.startContainer.textContent;
        var start = range.startOffset, end = range.startOffset;
        while (start > 0 && isWordChar(text.charAt(start - 1))) start--;
        while (end < text.length && isWordChar(text.charAt(end))) end++;
        if (start == end) return;
        window.location.href = "tudienta://tapaction?word=" + encodeURIComponent(text.substring(start, end))
            + "&clientY=" + Math.round(e.clientY);
    });
})();
