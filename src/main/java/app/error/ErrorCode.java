/*
 * Maps the integer error codes found in JSON error bodies to named constants and, for some of
 * them, to string resource ids. Each constant stores one integer. fromCode turns an incoming
 * integer back into a constant by scanning every constant and falls back to Unknown.
 * getMessageResId then picks the message for a constant, returning 0 where there is none. The two
 * lookups are independent of each other and need no setup or call order.
 */
package app.error;

/**
 * Codes are listed in strictly ascending order, so each appears once and fromCode can stop at the
 * first match. They are not contiguous: values such as 9, 14, 18 and 27 have no constant and
 * decode to Unknown.
 */
public enum ErrorCode {

    /**
     * Carries code 0 and is also what fromCode returns for any integer that matches no other
     * constant.
     */
    Unknown(0),
    EmptyNotAllowed(1),
    InvalidID(2),
    NoUserPermissions(3),
    IllegalState(4),
    BadRequest(5),
    Unauthorized(6),
    SendEmailException(7),
    InternalServerError(8),
    JSONProcessingError(10),
    InvalidDate(11),
    InvalidBirthday(12),
    InvalidBeforeDate(13),
    MissingVendorType(15),
    InvalidPOS_ID(16),
    AccountDoesNotExist(17),
    InvalidGender(19),
    InvalidEmail(20),
    TooLongUserName(21),
    InvalidOrUnconfirmedContact(22),
    NotUniqueUserName(23),
    UserInBlackList(24),
    NotUniqueUserPhone(25),
    TooLongPhone(26),
    PassAndRepassDoNotMatch(28),
    InvalidJalmevelID(29),
    TooLongLoyalityID(30),
    MaxNumberCardExceed(31),
    DuplicateOpenID(32),
    TooLongFbMessage(33),
    InvalidStartOrEndDate(35),
    UnsupportedMessageType(36),
    TooLongVenueName(37),
    NotUniqueVenueName(38),
    InvalidCategory(39),
    TooBigBeaconMajor(42),
    ActiveFromAfterActiveTo(47),
    ActiveFromBeforeCurrentDate(48),
    ProgramExistingInSamePeriod(49),
    EmptyProductIdAndBarcode(53),
    BothProductIdAndBarcodeArePassed(54),
    TooSmallQuotient(55),
    TooBigQuotient(56),
    NotFound(57),
    InvalidUsernameOrPassword(58),
    IllegalFileType(60),
    FileTooLarge(61),
    ImageWidthHeightInvalid(63),
    InvalidActivationCode(64),
    ActivationCodeUsed(65),
    InvalidItemPointsBrings(66),
    InvalidRewardQuantity(67),
    InvalidRewardStartDate(68),
    InvalidRewardEndDate(69),
    RewardStartDateAfterRewardEndDate(70),
    DisabledAccount(74),
    InvalidCurrentPassword(75),
    NotAgree(76),
    ContactAlreadyConfirmed(77),
    InvalidSecurityCode(78),
    InvalidScanID(80),
    InvalidContactType(81),
    InvalidOpenIDProvider(82),
    InvalidOpenID(83),
    ConfirmedScanID(84),
    NotUniqueBusinessName(86),
    TooLongDescription(87),
    IllegalNumberNaN(89),
    IllegalNumberNegInf(90),
    IllegalNumberPosInf(91),
    InvalidBusinessAccount(93),
    OutOfRange(99),
    NotEnoughPoints(101),
    NoMoreFromReward(102),
    NoRewardsForLottery(103),
    CannotEditExpiredProgram(104),
    CannotEditActiveFrom(105),
    MoreRewardsThanLotteryParticipants(106),
    AllowedDailyPointsExceeded(107),
    TooLongPushMessage(108),
    TooLongPushTitle(109),
    TooLongPushURL(110),
    TooLongSMS(113),
    ParamException(115),
    NumberFormatException(116),
    TooLongStringForVarchar255(117),
    TooShortPassword(119),
    TooLongPassword(120),
    LotteryEndDateAfterCurrentDate(121),
    LotteryStartDateAfterCurrentDate(122),
    LotteryStartDateAfterEndDate(127),
    NoActiveProgram(128),
    InvalidCompanyTaxId(130),
    DeviceIdAlreadyRegistered(131),
    NoMoreDevicesAllowed(132),
    TerminalDifferentAccount(133),
    DisabledReward(134),
    Duplicate(135),
    Forbidden(136),
    InvalidWebsite(137),
    FileUploadFail(138),
    StartDateBeforeEndDate(139),
    InvalidStartDate(140),
    InvalidEndDate(141),
    DisabledItem(142),
    InvalidBusinessGroupName(145),
    InvalidCurrency(146),
    DisabledCard(148),
    InvalidBusinessGroupCoef(149),
    NotUniqueBusinessEmail(150),
    InvalidBirthdayMinAge(151),
    InvalidBirthdayMaxAge(152),
    TooShortCardId(153),
    CannotRemove(155),
    DuplicateTransaction(164),
    InvalidDiscountRange(165),
    InvalidActiveFrom(168),
    InvalidActiveTo(169),
    CampaignExistingInSamePeriod(170),
    InvalidActiveFrom2(171),
    InvalidActiveTo2(172),
    InvalidCampaignActiveFrom(173),
    InvalidCampaignActiveTo(174),
    InvalidDiscountPercentage(175),
    WrongPin(176),
    TooShortPin(177),
    TooLongPin(178),
    InvalidEventWithinProgram(179),
    VoucherNameAlreadyExists(180),
    VoucherDoesNotExist(181),
    InvalidVoucher(182),
    UsedVoucher(183),
    CurrencyNotFound(184),
    LastRangeNotToInfinity(185),
    RateNotFound(186),
    NegativeNotAllowed(187),
    InvalidPin(189),
    NoMoreVouchersLeft(190),
    BusinessGroupAlreadyHasPair(191),
    CannotEditVoucher(192),
    DiscountDoesNotExist(193),
    VoucherAlreadyPaid(194),
    InvalidVoucherType(195),
    CannotBeZero(196),
    TooLongGoogleMessageSubject(197),
    InvalidGoogleAuthCode(198),
    CannotDeleteReward(200),
    InvalidEnumValue(201),
    InvalidQr(202),
    UsedQr(203),
    NoModeBarcodesForReward(204),
    CannotRemoveProduct(206),
    CannotDeleteRule(207),
    InvalidResetPasswordToken(208),
    InvalidReferralCode(209),
    DeviceRegisteredToDifferentAccount(210),
    NotUniqueBusinessBundleName(211),
    /**
     * Of the Resource… constants, only ResourceCustomerLimitExceeded has its own message in
     * getMessageResId; the others reach its default and yield 0.
     */
    ResourceVenueLimitExceeded(212),
    ResourceCampaignAccessDenied(213),
    ResourceCampaignLimitExceeded(214),
    ResourceItemAccessDenied(215),
    ResourceDiscountAccessDenied(216),
    ResourceRewardAccessDenied(217),
    ResourceCashbackMAccessDenied(218),
    ResourceCashbackTAccessDenied(220),
    ResourceVoucherAccessDenied(222),
    ResourceVoucherLimitExceeded(223),
    ResourceCustomerLimitExceeded(224),
    ResourceEmailCampaignAccessDenied(225),
    ResourceEmailCampaignLimitExceeded(226),
    ResourceFBCampaignAccessDenied(227),
    ResourceFBCampaignLimitExceeded(228),
    ResourcePushCampaignAccessDenied(229),
    ResourcePushCampaignLimitExceeded(230),
    ResourceCampaignReportAccessDenied(231),
    ResourceCustomerReportAccessDenied(232),
    ResourceComparisonReportAccessDenied(233),
    ResourceCashbackReportAccessDenied(234),
    ResourceLotteryAccessDenied(235),
    ResourceGoogleCampaignAccessDenied(236),
    ResourceGoogleCampaignLimitExceeded(237),
    NullValueRequred(238),
    ResourceCatalogRewardsAccessDenied(239),
    ResourceCatalogProductsAccessDenied(240),
    CannotDeleteBusinessBundle(241),
    CannotRemoveReward(242),
    DisabledVoucher(243),
    CannotDeleteBusinessRole(244),
    CannotEditDefaultRole(246),
    DuplicateRewardCategoryName(247),
    DuplicateProductCategoryName(248),
    RewardNameDuplicate(250),
    ProgramAlreadyContainsProduct(251),
    ProgramAlreadyContainsReward(252),
    ResourceSmsCampaignAccessDenied(253),
    NoActiveTerminalTransaction(254),
    ProductFileMissing(255),
    ProductFileWrongContent(257),
    RewardFileMissing(258),
    RewardFileWrongContent(259),
    VenueBundleLimitReached(261),
    CampaignBundleLimitReached(262),
    TooShortStringForVarchar(263),
    CannotReleaseCampaign(265),
    CannotReleaseProgram(266),
    CannotEnableProgram(267),
    CannotDisabeProgram(268),
    CannotEnableCampaign(269),
    CannotDisabeCampaign(270),
    RelesedCampaign(271),
    RelesedProgram(272),
    CannotReleaseCampaignBeforeBonusProgram(273),
    CannotReleaseCampaignInvalidPeriod(274),
    ExpiaredVoucher(275),
    VoucherLimitReached(276),
    CannotReleasePastBonusProgram(278),
    CannotReleasePastCampaign(279),
    ScanIdAlreadyPossessedByUser(280),
    UserIsBlocked(281),
    BundleReadOnlyAdminModeActivated(291),
    AlphaChannelIsNotSupported(292),
    CannotCancelTransaction(293),
    CannotEditTransaction(294),
    CannotDeleteVenueGroup(295),
    CampaignIsCancelled(296),
    ProgramIsCancelled(297),
    InvalidCroppingArea(298),
    ProductExternalCodeDuplicate(299),
    RewardExternalCodeDuplicate(300),
    BothPointsAndAmountAreNull(301),
    ReferralSenderSameAsReceiver(302),
    PPARewardInvalidPointsAmount(303),
    PointsSenderSameAsReceiver(304),
    SuperPointsSenderSameAsReceiver(305),
    VoucherSenderSameAsReceiver(306),
    DuplicateExternalID(307),
    InvalidVisitQrCode(308),
    CannotBookVoucherOpenTransaction(309),
    CardIdAssignedToUser(310),
    NotActiveVisitQrCode(311),
    MaximumVisitsPerDayForEvent(312),
    TimeBetweenVisitsForEvent(313),
    TooLongGoogleMessage(314),
    NotUniqueBusinessAccountEmail(315),
    NotUniqueAdminEmail(316),
    NotUniqueAdminUserName(317),
    ResourceDonationAccessDenied(318),
    ResourceBeaconAccessDenied(319),
    ResourceGeofenceAccessDenied(320),
    InvalidHotDealActiveFrom(321),
    InvalidHotDealActiveTo(322),
    HotDealActiveFromAfterActiveTo(323),
    UnsupportedImageType(324),
    DiscountExclusivityViolation(325),
    NotValidLotteryPointsInterval(326),
    NotEnoughSuperpoints(330),
    InvalidPhone(338),
    ScanReceiptToTransfer(339),
    VerifyYourEmailToTransfer(340),
    RewardNotAvailableForRedemption(341),
    ;


    /**
     * The integer matched against incoming codes; it is set once by the constructor and read by
     * fromCode.
     */
    private int code;

    ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Returns the constant whose code equals the argument, or Unknown when none does. For example,
     * 57 returns NotFound, while 9, which no constant carries, returns Unknown. Each call walks
     * the array returned by values(), at most once.
     */
    public static ErrorCode fromCode(int code) {
        // Kept when the loop finds no match, so the method never returns null.
        ErrorCode result = Unknown;
        for (ErrorCode errorCode : ErrorCode.values()) {
            if (errorCode.code == code) {
                result = errorCode;
                break;
            }
        }
        return result;
    }

    // Returns the string resource for this error, or 0 if there is none; the argument picks a more specific message for EmptyNotAllowed.
    public final int getMessageResId(int i) {
        // Holds the argument shifted down by one, so the checks below compare against zero-based
        // values.
        int i2;
        // Only the constants named in the cases below have messages. Every other constant, Unknown
        // included, reaches default and yields 0, so callers must treat 0 as meaning no message.
        switch (this) {
            case EmptyNotAllowed:
                // An argument of 0 skips the specific checks and goes straight to the generic
                // empty-value message.
                if (i != 0) {
                    if (i == 0) {
                        throw null;
                    }
                    // The argument is one-based, so the checks below match arguments 2, 3 and 7.
                    // For example, i = 3 gives i2 = 2 and returns the second specific message.
                    // Arguments 1, 4, 5, 6 and 8 or more fall through to the generic message.
                    i2 = i - 1;
                    if (i2 == 1) {
                        return 2131820684;
                    }
                    if (i2 == 2) {
                        return 2131820683;
                    }
                    if (i2 == 6) {
                        return 2131820724;
                    }
                }
                // Generic empty-value message, returned for argument 0 and for every argument
                // without a specific match.
                return 2131820685;
            case Unauthorized:
                return 2131820749;
            case InvalidBirthday:
                return 2131820699;
            case InvalidOrUnconfirmedContact:
                return 2131820728;
            case NotUniqueUserName:
                return 2131820729;
            case NotUniqueUserPhone:
                return 2131820730;
            // InvalidJalmevelID and InvalidScanID share one message.
            case InvalidJalmevelID:
                return 2131820709;
            case InvalidCurrentPassword:
                return 2131820702;
            case InvalidScanID:
                return 2131820709;
            case NotEnoughPoints:
                return 2131820726;
            case NoMoreFromReward:
                return 2131820721;
            case AllowedDailyPointsExceeded:
                return 2131820734;
            case TooShortPassword:
                return 2131820748;
            case TooLongPassword:
                return 2131820747;
            case NoActiveProgram:
                return 2131820717;
            case InvalidCompanyTaxId:
                return 2131820700;
            case TerminalDifferentAccount:
                return 2131820680;
            case DisabledReward:
                return 2131820742;
            case DisabledItem:
                return 2131820711;
            case WrongPin:
                return 2131820716;
            case NoMoreVouchersLeft:
                return 2131820723;
            case NoModeBarcodesForReward:
                return 2131820722;
            case InvalidReferralCode:
                return 2131820708;
            case ResourceCustomerLimitExceeded:
                return 2131820714;
            case DisabledVoucher:
                return 2131820752;
            case VoucherLimitReached:
                return 2131820753;
            // Points, superpoints and vouchers each get a separate sender-equals-receiver message.
            // ReferralSenderSameAsReceiver is not listed here, so it yields 0.
            case PointsSenderSameAsReceiver:
                return 2131820743;
            case SuperPointsSenderSameAsReceiver:
                return 2131820744;
            case VoucherSenderSameAsReceiver:
                return 2131820745;
            case InvalidVisitQrCode:
                return 2131820710;
            case CannotBookVoucherOpenTransaction:
                return 2131820676;
            case NotActiveVisitQrCode:
                return 2131820725;
            case MaximumVisitsPerDayForEvent:
                return 2131820715;
            case TimeBetweenVisitsForEvent:
                return 2131820746;
            case NotEnoughSuperpoints:
                return 2131820727;
            case InvalidPhone:
                return 2131820706;
            // Listed constants such as BadRequest or NotFound that have no case above land here.
            default:
                return 0;
        }
    }
}
