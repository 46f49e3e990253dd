/*
 * Holds an encoder configuration with three parts: an eager constant built with mode 1, a lazily
 * created shared object with mode 0, and a configure method that passes a fixed table of class and
 * handler pairs to a builder. apply casts its input to a byte array and hands it back. configure
 * reads the INSTANCE field of every handler it names, which initializes any handler class not yet
 * loaded. For the ThrowingChainDepth classes, that initialization runs their static
 * ChainHelper.register blocks. instance stays null until createInstance has run.
 */
package app.util;

public final class EncoderConfig implements p2.d_2 {
    /**
     * Built when this class initializes, whether or not createInstance is ever called; it and
     * instance are separate objects with modes 1 and 0.
     */
    public static final EncoderConfig bytesTransform = new EncoderConfig(1);
    /**
     * Null until the first createInstance call, so code reading it earlier gets null.
     */
    public static EncoderConfig instance;
    /**
     * Final, so an object's mode is fixed at construction; apply is the only shown reader.
     */
    public final int mode;

    /**
     * Any int is accepted; the values used in this class are 0 and 1.
     */
    public EncoderConfig(int i) {
        this.mode = i;
    }

    /**
     * Synchronized on the class, so concurrent first callers create exactly one object; every
     * later call finds it non-null and changes nothing.
     */
    public static synchronized void createInstance() {
        if (instance == null) {
            instance = new EncoderConfig(0);
        }
    }

    /**
     * Makes one builder.a call per line, 200 in all, each with a class literal and a handler's
     * shared INSTANCE, in the written order. The method returns nothing and never reads from the
     * builder, so whatever the builder collects stays with the caller that passed it in.
     */
    public void configure(k4.a_2 builder) {
        // Keys are class literals, so no instance of a key type is needed to build the table.
        builder.a(FieldConfig.class, FieldConfigEncoder.INSTANCE);
        builder.a(EncodedType2.class, EncodedType2Encoder.INSTANCE);
        // ArrayUtilsKt, the static array formatting helper, is keyed like any other class and
        // paired with ArrayUtilsKtEncoder.
        builder.a(ArrayUtilsKt.class, ArrayUtilsKtEncoder.INSTANCE);
        builder.a(EncodedType4.class, EncodedType4Encoder.INSTANCE);
        builder.a(EncodedType5.class, EncodedType5Encoder.INSTANCE);
        builder.a(EncodedType6.class, ThrowerDepth4.INSTANCE);
        builder.a(EncodedType7.class, EncodedType7Encoder.INSTANCE);
        builder.a(EncodedType8.class, EncodedType8Encoder.INSTANCE);
        builder.a(EncodedType9.class, EncodedType9Encoder.INSTANCE);
        builder.a(EncodedType10.class, ThrowingStubChain2A.INSTANCE);
        builder.a(EncodedType11.class, EncodedType11Encoder.INSTANCE);
        builder.a(DelayHelper.class, DelayHelperEncoder.INSTANCE);
        // A handler is not always named after its key: ParcelableExtras goes to
        // ThrowHandlerChainShort, so read the right-hand class rather than guessing from the key.
        builder.a(ParcelableExtras.class, ThrowHandlerChainShort.INSTANCE);
        builder.a(EncodedType14.class, EncodedType14Encoder.INSTANCE);
        builder.a(EncodedType15.class, EncodedType15Encoder.INSTANCE);
        // Reading ThrowingChainDepth5.INSTANCE first initializes that class, whose static block
        // passes a six-level attach chain to ChainHelper.register. Its a method then never returns
        // normally for any EncodedType16 value it receives.
        builder.a(EncodedType16.class, ThrowingChainDepth5.INSTANCE);
        builder.a(RangeUtils.class, ThrowHandlerSingleA.INSTANCE);
        builder.a(EncodedType18.class, EncodedType18Encoder.INSTANCE);
        builder.a(EncodedType19.class, EncodedType19Encoder.INSTANCE);
        builder.a(EncodedType20.class, EncodedType20Encoder.INSTANCE);
        builder.a(EncodedType21.class, EncodedType21Encoder.INSTANCE);
        builder.a(EncodedType22.class, EncodedType22Encoder.INSTANCE);
        builder.a(EncodedType23.class, EncodedType23Encoder.INSTANCE);
        builder.a(EncodedType24.class, EncodedType24Encoder.INSTANCE);
        builder.a(EncodedType25.class, EncodedType25Encoder.INSTANCE);
        builder.a(Closeables.class, CloseablesEncoder.INSTANCE);
        builder.a(StreamUtils.class, StreamUtilsEncoder.INSTANCE);
        builder.a(EncodedType28.class, EncodedType28Encoder.INSTANCE);
        builder.a(EncodedType29.class, EncodedType29Encoder.INSTANCE);
        builder.a(EncodedType30.class, EncodedType30Encoder.INSTANCE);
        builder.a(EncodedType31.class, EncodedType31Encoder.INSTANCE);
        builder.a(DependencyResolver.class, DependencyResolverEncoder.INSTANCE);
        builder.a(EncodedType33.class, EncodedType33Encoder.INSTANCE);
        builder.a(PermissionChecker.class, ThrowHandlerTriple.INSTANCE);
        builder.a(EncodedType35.class, EncodedType35Encoder.INSTANCE);
        builder.a(ParenthesizedMatcher.class, ParenthesizedMatcherEncoder.INSTANCE);
        builder.a(FontProvider.class, FontProviderEncoder.INSTANCE);
        builder.a(ListSource.class, SingleFieldHandler.INSTANCE);
        builder.a(EncodedType39.class, EncodedType39Encoder.INSTANCE);
        builder.a(Labels.class, LabelsEncoder.INSTANCE);
        builder.a(EncodedType41.class, EncodedType41Encoder.INSTANCE);
        // NodeUpdater, the abstract compare-and-set contract, is paired with
        // ThrowingChainDepth1Copy, whose a method throws for every value it is given.
        builder.a(NodeUpdater.class, ThrowingChainDepth1Copy.INSTANCE);
        builder.a(EncodedType43.class, EncodedType43Encoder.INSTANCE);
        builder.a(EncodedType44.class, ThrowerDepth8.INSTANCE);
        builder.a(EncodedType45.class, EncodedType45Encoder.INSTANCE);
        builder.a(TextNormalizer.class, ThrowerDepth3B.INSTANCE);
        builder.a(ActivityHolder.class, ActivityHolderEncoder.INSTANCE);
        builder.a(EncodedType48.class, EncodedType48Encoder.INSTANCE);
        builder.a(RecordFactory.class, RecordFactoryEncoder.INSTANCE);
        // ShiftReportWriter goes to ThrowingChainDepth2Copy; touching its INSTANCE runs a static
        // block that registers a three-level attach chain once per loading of that class.
        builder.a(ShiftReportWriter.class, ThrowingChainDepth2Copy.INSTANCE);
        builder.a(SettingsReader.class, ThrowingStubChain3A.INSTANCE);
        builder.a(EncodedType52.class, EncodedType52Encoder.INSTANCE);
        builder.a(EncodedType53.class, EncodedType53Encoder.INSTANCE);
        builder.a(EncodedType54.class, EncodedType54Encoder.INSTANCE);
        // Keys need not live in app.util: this entry and those for e5.w_2, c4.b_2 and
        // androidx.activity.result.c use fully qualified classes from other packages.
        builder.a(androidx.fragment.app.y_2.class, EncodedType55Encoder.INSTANCE);
        builder.a(EncodedType56.class, EncodedType56Encoder.INSTANCE);
        builder.a(DurationFormat.class, FieldHandler.INSTANCE);
        builder.a(PdfReceipt.class, PdfReceiptEncoder.INSTANCE);
        builder.a(UsageCalculator.class, UsageCalculatorEncoder.INSTANCE);
        builder.a(RangeChecks.class, RangeChecksEncoder.INSTANCE);
        builder.a(EncodedType61.class, EncodedType61Encoder.INSTANCE);
        builder.a(EncodedType62.class, EncodedType62Encoder.INSTANCE);
        builder.a(EncodedType63.class, EncodedType63Encoder.INSTANCE);
        builder.a(EncodedType64.class, EncodedType64Encoder.INSTANCE);
        builder.a(TextJoiner.class, TextJoinerEncoder.INSTANCE);
        builder.a(EncodedType66.class, EncodedType66Encoder.INSTANCE);
        // MetadataReader, the table directory parser, is keyed here and paired with ErrorStub2.
        builder.a(MetadataReader.class, ErrorStub2.INSTANCE);
        builder.a(EncodedType68.class, EncodedType68Encoder.INSTANCE);
        builder.a(IndexMessages.class, IndexMessagesEncoder.INSTANCE);
        builder.a(EncodedType70.class, EncodedType70Encoder.INSTANCE);
        builder.a(EncodedType71.class, EncodedType71Encoder.INSTANCE);
        builder.a(EncodedType72.class, EncodedType72Encoder.INSTANCE);
        // DataExport maps to ThrowingChainDepth2, which has the same static registration and the
        // same throwing a method as ThrowingChainDepth2Copy and ThrowingChainDepth2Alt.
        builder.a(DataExport.class, ThrowingChainDepth2.INSTANCE);
        builder.a(UnsupportedPhoneDialog.class, UnsupportedPhoneDialogEncoder.INSTANCE);
        builder.a(EncodedType75.class, EncodedType75Encoder.INSTANCE);
        builder.a(EncodedType76.class, EncodedType76Encoder.INSTANCE);
        builder.a(DriveBackupScheduler.class, DriveBackupSchedulerEncoder.INSTANCE);
        builder.a(TimeFormat.class, TimeFormatEncoder.INSTANCE);
        builder.a(EncodedType79.class, EncodedType79Encoder.INSTANCE);
        builder.a(Notifier.class, NotifierEncoder.INSTANCE);
        builder.a(EncodedType81.class, EncodedType81Encoder.INSTANCE);
        builder.a(EncodedType82.class, EncodedType82Encoder.INSTANCE);
        builder.a(EncodedType83.class, EncodedType83Encoder.INSTANCE);
        builder.a(EncodedType84.class, EncodedType84Encoder.INSTANCE);
        builder.a(EncodedType85.class, EncodedType85Encoder.INSTANCE);
        builder.a(EncodedType86.class, EncodedType86Encoder.INSTANCE);
        // Each throwing chain handler registers its own chain, so ChainHelper.register runs once
        // per distinct handler class that gets initialized, not once per configure call.
        builder.a(EncodedType87.class, ThrowingChainDepth2Alt.INSTANCE);
        builder.a(EncodedType88.class, EncodedType88Encoder.INSTANCE);
        builder.a(EncodedType89.class, EncodedType89Encoder.INSTANCE);
        builder.a(EncodedType90.class, EncodedType90Encoder.INSTANCE);
        builder.a(EncodedType91.class, ThrowerDepth3C.INSTANCE);
        builder.a(EncodedType92.class, EncodedType92Encoder.INSTANCE);
        builder.a(EncodedType93.class, EncodedType93Encoder.INSTANCE);
        builder.a(EncodedType94.class, EncodedType94Encoder.INSTANCE);
        builder.a(e5.w_2.class, EncodedType95Encoder.INSTANCE);
        builder.a(EncodedType96.class, EncodedType96Encoder.INSTANCE);
        builder.a(EncodedType97.class, EncodedType97Encoder.INSTANCE);
        builder.a(ToIndexChecks.class, ToIndexChecksEncoder.INSTANCE);
        builder.a(EncodedType99.class, ThrowingStubChain3B.INSTANCE);
        builder.a(EncodedType100.class, EncodedType100Encoder.INSTANCE);
        builder.a(EncodedType101.class, EncodedType101Encoder.INSTANCE);
        builder.a(EncodedType102.class, EncodedType102Encoder.INSTANCE);
        builder.a(EncodedType103.class, EncodedType103Encoder.INSTANCE);
        // ServiceRegistry maps to ThrowingChainDepth1, whose static block registers a two-level
        // chain: attach around withIndex with index 2, around attach of an IntValueRef of 1.
        builder.a(ServiceRegistry.class, ThrowingChainDepth1.INSTANCE);
        builder.a(ComparableUtils.class, ThrowingStubChain2.INSTANCE);
        // ThrowingChainDepth6 carries the deepest chain among the shown handlers: seven attach
        // calls with withIndex indices 2 through 7.
        builder.a(EncodedType106.class, ThrowingChainDepth6.INSTANCE);
        builder.a(EncodedType107.class, EncodedType107Encoder.INSTANCE);
        builder.a(EncodedType108.class, EncodedType108Encoder.INSTANCE);
        builder.a(EncodedType109.class, EncodedType109Encoder.INSTANCE);
        // PlatePackLoader, the JSON plate pack parser and asset copier, is keyed with
        // PlatePackLoaderEncoder.
        builder.a(PlatePackLoader.class, PlatePackLoaderEncoder.INSTANCE);
        builder.a(EncodedType111.class, ThrowHandlerSingleChain.INSTANCE);
        builder.a(EncodedType112.class, EncodedType112Encoder.INSTANCE);
        builder.a(EncodedType113.class, EncodedType113Encoder.INSTANCE);
        builder.a(EncodedType114.class, EncodedType114Encoder.INSTANCE);
        builder.a(EncodedType115.class, EncodedType115Encoder.INSTANCE);
        builder.a(EncodedType116.class, EncodedType116Encoder.INSTANCE);
        builder.a(ResultCallback.class, ResultCallbackEncoder.INSTANCE);
        builder.a(EncodedType118.class, NestedFieldHandler.INSTANCE);
        builder.a(EncodedType119.class, EncodedType119Encoder.INSTANCE);
        builder.a(EncodedType120.class, EncodedType120Encoder.INSTANCE);
        builder.a(HttpMethods.class, HttpMethodsEncoder.INSTANCE);
        builder.a(EncodedType122.class, EncodedType122Encoder.INSTANCE);
        builder.a(EncodedType123.class, EncodedType123Encoder.INSTANCE);
        builder.a(EncodedType124.class, EncodedType124Encoder.INSTANCE);
        builder.a(FutureListBuilder.class, FutureListBuilderEncoder.INSTANCE);
        builder.a(IntClamp.class, ThrowHandlerSingleB.INSTANCE);
        builder.a(MatrixUtils.class, ErrorStub9.INSTANCE);
        builder.a(EncodedType128.class, EncodedType128Encoder.INSTANCE);
        builder.a(EncodedType129.class, EncodedType129Encoder.INSTANCE);
        builder.a(EncodedType130.class, ThrowerDepth1.INSTANCE);
        builder.a(EncodedType131.class, EncodedType131Encoder.INSTANCE);
        builder.a(EncodedType132.class, EncodedType132Encoder.INSTANCE);
        builder.a(EncodedType133.class, EncodedType133Encoder.INSTANCE);
        builder.a(LocalizedText.class, ThrowerDepth3A.INSTANCE);
        builder.a(EncodedType135.class, ThrowingStubChain4B.INSTANCE);
        builder.a(EncodedType136.class, EncodedType136Encoder.INSTANCE);
        builder.a(ResultKt.class, ResultKtEncoder.INSTANCE);
        builder.a(EncodedType138.class, EncodedType138Encoder.INSTANCE);
        builder.a(EncodedType139.class, ErrorStub7.INSTANCE);
        builder.a(CameraCapabilities.class, QuadFieldHandler.INSTANCE);
        builder.a(EncodedType141.class, EncodedType141Encoder.INSTANCE);
        builder.a(EncodedType142.class, EncodedType142Encoder.INSTANCE);
        builder.a(EncodedType143.class, EncodedType143Encoder.INSTANCE);
        builder.a(EncodedType144.class, EncodedType144Encoder.INSTANCE);
        builder.a(EncodedType145.class, EncodedType145Encoder.INSTANCE);
        builder.a(EncodedType146.class, ThrowingConsumer.INSTANCE);
        builder.a(EncodedType147.class, EncodedType147Encoder.INSTANCE);
        builder.a(EncodedType148.class, EncodedType148Encoder.INSTANCE);
        builder.a(c4.b_2.class, EncodedType149Encoder.INSTANCE);
        builder.a(EncodedType150.class, EncodedType150Encoder.INSTANCE);
        builder.a(EncodedType151.class, EncodedType151Encoder.INSTANCE);
        builder.a(EncodedType152.class, ThrowHandlerPairOne.INSTANCE);
        builder.a(EncodedType153.class, EncodedType153Encoder.INSTANCE);
        // InputFilterHook, the abstract filter hook, is keyed with ThrowerDepth2.
        builder.a(InputFilterHook.class, ThrowerDepth2.INSTANCE);
        builder.a(EncodedType155.class, ThrowingStubChain3C.INSTANCE);
        // ThrowingChainDepth2Variant, like the other shown throwing handlers, ignores its context
        // argument.
        builder.a(EncodedType156.class, ThrowingChainDepth2Variant.INSTANCE);
        builder.a(androidx.activity.result.c.class, ThrowingHandler.INSTANCE);
        builder.a(EncodedType158.class, EncodedType158Encoder.INSTANCE);
        builder.a(EncodedType159.class, EncodedType159Encoder.INSTANCE);
        builder.a(EncodedType160.class, EncodedType160Encoder.INSTANCE);
        builder.a(CollectionUtils.class, CollectionUtilsEncoder.INSTANCE);
        builder.a(EncodedType162.class, EncodedType162Encoder.INSTANCE);
        builder.a(EncodedType163.class, EncodedType163Encoder.INSTANCE);
        builder.a(EncodedType164.class, EncodedType164Encoder.INSTANCE);
        builder.a(EncodedType165.class, ErrorStub8.INSTANCE);
        builder.a(EncodedType166.class, EncodedType166Encoder.INSTANCE);
        builder.a(VehicleStats.class, ThrowHandlerPairTwo.INSTANCE);
        builder.a(EncodedType168.class, EncodedType168Encoder.INSTANCE);
        builder.a(EncodedType169.class, EncodedType169Encoder.INSTANCE);
        builder.a(EncodedType170.class, EncodedType170Encoder.INSTANCE);
        builder.a(EncodedType171.class, EncodedType171Encoder.INSTANCE);
        builder.a(WeighbridgeDialogs.class, WeighbridgeDialogsEncoder.INSTANCE);
        builder.a(FieldListHelper.class, FieldListHelperEncoder.INSTANCE);
        builder.a(EncodedType174.class, ThrowHandlerSingle.INSTANCE);
        builder.a(EncodedType175.class, ThrowHandlerChain.INSTANCE);
        builder.a(EncodedType176.class, ErrorStub6.INSTANCE);
        builder.a(EncodedType177.class, EncodedType177Encoder.INSTANCE);
        builder.a(EncodedType178.class, EncodedType178Encoder.INSTANCE);
        builder.a(RequestBodies.class, RequestBodiesEncoder.INSTANCE);
        builder.a(EncodedType180.class, PairFieldHandler.INSTANCE);
        builder.a(EncodedType181.class, EncodedType181Encoder.INSTANCE);
        builder.a(CertificatePinner.class, CertificatePinnerEncoder.INSTANCE);
        builder.a(EncodedType183.class, EncodedType183Encoder.INSTANCE);
        builder.a(EncodedType184.class, ThrowHandlerPairThree.INSTANCE);
        builder.a(EncodedType185.class, EncodedType185Encoder.INSTANCE);
        builder.a(EncodedType186.class, EncodedType186Encoder.INSTANCE);
        builder.a(EncodedType187.class, EncodedType187Encoder.INSTANCE);
        builder.a(EncodedType188.class, EncodedType188Encoder.INSTANCE);
        builder.a(EncodedType189.class, EncodedType189Encoder.INSTANCE);
        builder.a(EncodedType190.class, EncodedType190Encoder.INSTANCE);
        builder.a(DebugLog.class, DebugLogEncoder.INSTANCE);
        builder.a(EncodedType192.class, EncodedType192Encoder.INSTANCE);
        builder.a(EncodedType193.class, EncodedType193Encoder.INSTANCE);
        builder.a(EncodedType194.class, EncodedType194Encoder.INSTANCE);
        builder.a(EncodedType195.class, EncodedType195Encoder.INSTANCE);
        builder.a(EncodedType196.class, EncodedType196Encoder.INSTANCE);
        builder.a(MoneyFormat.class, MoneyFormatEncoder.INSTANCE);
        builder.a(LocalDbFactory.class, NestedThrowingHandler.INSTANCE);
        builder.a(RotationUtil.class, RotationUtilEncoder.INSTANCE);
        // Last of the 200 pairs. Nothing else in this class feeds the builder, so a new type needs
        // its own line here with its handler's INSTANCE.
        builder.a(EncodedType200.class, EncodedType200Encoder.INSTANCE);
    }

    // Her kipte girdi baytları olduğu gibi döner
    @Override
    public Object apply(Object obj) {
        int currentMode = this.mode;
        // The cast throws ClassCastException for any argument that is not a byte array; null
        // passes the cast and is returned as null.
        byte[] bytes = (byte[]) obj;
        switch (currentMode) {
            case 2:
                return bytes;
            default:
                return bytes;
        }
    }
}
