package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AutofillHints {

    @NotNull
    public static final Hints hints = Hints.INSTANCE;

    final class Hints {

        public static final Hints INSTANCE = new Hints();

        @NotNull
        public static final StringSetHolder Password;

        static {
            ValueClassHelpers.wrapString("username");
            Password = ValueClassHelpers.wrapString("password");
            ValueClassHelpers.wrapString("emailAddress");
            ValueClassHelpers.wrapString("newUsername");
            ValueClassHelpers.wrapString("newPassword");
            ValueClassHelpers.wrapString("postalAddress");
            ValueClassHelpers.wrapString("postalCode");
            ValueClassHelpers.wrapString("creditCardNumber");
            ValueClassHelpers.wrapString("creditCardSecurityCode");
            ValueClassHelpers.wrapString("creditCardExpirationDate");
            ValueClassHelpers.wrapString("creditCardExpirationMonth");
            ValueClassHelpers.wrapString("creditCardExpirationYear");
            ValueClassHelpers.wrapString("creditCardExpirationDay");
            ValueClassHelpers.wrapString("addressCountry");
            ValueClassHelpers.wrapString("addressRegion");
            ValueClassHelpers.wrapString("addressLocality");
            ValueClassHelpers.wrapString("streetAddress");
            ValueClassHelpers.wrapString("extendedAddress");
            ValueClassHelpers.wrapString("extendedPostalCode");
            ValueClassHelpers.wrapString("personName");
            ValueClassHelpers.wrapString("personGivenName");
            ValueClassHelpers.wrapString("personFamilyName");
            ValueClassHelpers.wrapString("personMiddleName");
            ValueClassHelpers.wrapString("personMiddleInitial");
            ValueClassHelpers.wrapString("personNamePrefix");
            ValueClassHelpers.wrapString("personNameSuffix");
            ValueClassHelpers.wrapString("phoneNumber");
            ValueClassHelpers.wrapString("phoneNumberDevice");
            ValueClassHelpers.wrapString("phoneCountryCode");
            ValueClassHelpers.wrapString("phoneNational");
            ValueClassHelpers.wrapString("gender");
            ValueClassHelpers.wrapString("birthDateFull");
            ValueClassHelpers.wrapString("birthDateDay");
            ValueClassHelpers.wrapString("birthDateMonth");
            ValueClassHelpers.wrapString("birthDateYear");
            ValueClassHelpers.wrapString("smsOTPCode");
        }
    }
}
