package org.calbetec.bubblelevel;

/** The languages the language screen offers, with the codes the settings store. */
public enum Language {
    DEFAULT("default"), EN("en"), RU("ru"), FR("fr"), DE("de"), FA("fa"), IT("it"), JA("ja"), KO("ko"),
    ES("es"), SV("sv"), PL("pl"), PT("pt"), ZH("zh"), ZH_CN("zh_CN"), AR("ar"), NL("nl");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The language of this code; DEFAULT for an unknown or missing one. */
    public static Language fromCode(String code) {
        for (Language language : values()) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return DEFAULT;
    }
}
