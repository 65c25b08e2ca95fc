package unnamed

import android.content.Context
import com.dalnezo.app.android.home.HomeViewModelImpl as f
import io.gallero.sdk.core.contourdetector.ContourDetector

/**
 * Supplies two view model types through indexed providers; the module stores only providers, so
 * every request constructs a fresh object graph.
 */
class HomeViewModelModule(
    val appComponent: AppComponent2,
    activityModule: ActivityModule,
    val handle: ViewModelHandle
) : ViewModelModuleBase() {

    /**
     * The index selects the branch in IndexedProvider.get: 0 builds f and 1 builds bQ1, so the
     * type argument must match the index.
     */
    val homeViewModelProvider = IndexedProvider<f>(appComponent, this, 0)
    val sessionViewModelProvider = IndexedProvider<bQ1>(appComponent, this, 1)

    /**
     * Returns a new use case on every call, so each consumer in the bQ1 graph gets its own
     * instance.
     */
    fun provideDataSource(): GetAllImagesMetadataUseCase {
        val galleroViewModel = appComponent.galleroProvider.get()
        return GetAllImagesMetadataUseCase(galleroViewModel)
    }

    /**
     * Builds a new GalleryImportSource per call, so the three workflows that need one do not share
     * it.
     */
    fun provideLocalStorage(): PickFromGalleryWorkflow {
        val impl = appComponent
        val galleryImportSource = GalleryImportSource(
            impl.applicationContextModule.applicationContext as Context,
            impl.galleroProvider.get()
        )
        return PickFromGalleryWorkflow(galleryImportSource)
    }


    /**
     * Each key must stay paired with the provider whose index builds the class that key names;
     * swapping them would hand back an object of the other type.
     */
    override fun createComponentRepository(): ComponentRepository {
        val providers = mapOf(
                "com.dalnezo.app.android.home.HomeViewModelImpl" to homeViewModelProvider,
                "bQ1" to sessionViewModelProvider
        )
        val componentRepository = ComponentRepository(providers)
        return componentRepository
    }

    /**
     * The cast to T is unchecked under type erasure, so a wrong index and type pairing is not
     * caught here and fails with ClassCastException only where the caller uses the result.
     */
    class IndexedProvider<T>(
        val component: AppComponent2,
        val module: HomeViewModelModule,
        val index: Int,
    ) : Provider<T> {

        override fun get(): T {
            // Any index other than 0 or 1 throws an AssertionError carrying that index.
            return when (index) {
                0 -> {
                    // The six arguments are positional, so their order must match f's constructor.
                    f(
                        component.inAppUpdateServiceProvider.get(),
                        component.dynamicLinksServiceProvider.get(),
                        component.appTrackingContextProvider.get(),
                        component.keyValueStoreProvider.get(),
                        component.loggerProvider.get(),
                        component.analyticsProvider.get()
                    ) as T
                }
                // Dependencies are resolved in order, and each consumer gets its own instance even
                // where a class repeats, such as SharpnessUseCase three times and
                // ExpandPreviewWorkflow three times.
                1 -> {
                    val handle = module.handle
                    val provider = module.appComponent
                    val keyValueStore = provider.keyValueStoreProvider.get()
                    val noopClickListener = module.provideDataSource()
                    val disturbParameter = provider.galleroProvider.get()
                    val discardEditorPages = UseCaseExecutor(disturbParameter)
                    val worker = provider.workerProvider.get()
                    val tooltipUseCase = GetTooltipUseCase(worker)
                    val worker2 = provider.workerProvider.get()
                    val performNotificationActionUseCase = PerformNotificationActionUseCase(worker2)
                    val takePictureUseCase = TakePictureUseCase()
                    val detectionHintUseCase = DetectionHintUseCase()
                    val useCaseExecutor = provider.defaultsProvider.get()
                    val context = provider.applicationContextModule.applicationContext as Context
                    val takePictureUseCase2 = TakePictureUseCase()
                    val disturbParameter2 = provider.galleroProvider.get()
                    val imageQualityChecker = ImageQualityChecker(disturbParameter2)
                    // created for its side effect; only the shared static instance is used below
                    io.gallero.sdk.c(context)
                    // The read must stay after the construction above; the !! throws
                    // NullPointerException if the static instance is still null.
                    val inst = io.gallero.sdk.c.a!!
                    val config = inst.config
                    val contourDetector: ContourDetector = ContourDetectorFactory.create(config)
                    val contourUseCase = ContourUseCase(contourDetector)
                    val disturbParameter3 = provider.galleroProvider.get()
                    val sharpnessUseCase = SharpnessUseCase(disturbParameter3)
                    val detectionHintUseCase2 = DetectionHintUseCase()
                    // The camera workflow receives its own TakePictureUseCase and
                    // DetectionHintUseCase, separate from the ones passed directly to
                    // DocumentScanRenderer.
                    val cameraWorkflow = CameraWorkflow(
                            context = context, takePictureUseCase = takePictureUseCase2,
                            imageQualityChecker = imageQualityChecker,
                            contourUseCase = contourUseCase,
                            sharpnessUseCase = sharpnessUseCase,
                            detectionHintUseCase = detectionHintUseCase2,
                    )
                    val keyValueStore2 = provider.keyValueStoreProvider.get()
                    val imageConverter = ImageConverter(
                            provider.applicationContextModule.applicationContext as Context,
                            provider.imageStoreProvider.get()
                    )
                    val imagePreprocessingHolder = ImagePreprocessingHolder(imageConverter)
                    val disturbParameter4 = provider.galleroProvider.get()
                    val sharpnessUseCase2 = SharpnessUseCase(disturbParameter4)
                    val disturbParameter5 = provider.galleroProvider.get()
                    val imageMetadataUseCase = ImageMetadataUseCase(disturbParameter5)
                    val useCaseExecutor2 = provider.defaultsProvider.get()
                    val quickPreviewWorkflow = QuickPreviewWorkflow(
                            keyValueStore = keyValueStore2,
                            imagePreprocessingHolder = imagePreprocessingHolder,
                            sharpnessUseCase = sharpnessUseCase2,
                            imageMetadataUseCase = imageMetadataUseCase,
                            useCaseExecutor = useCaseExecutor2,
                    )
                    val pickFromGalleryWorkflow = module.provideLocalStorage()
                    val documentScanRenderer = DocumentScanRenderer(
                            settings = keyValueStore,
                            dataSource = noopClickListener,
                            discardEditorPages = discardEditorPages,
                            tooltipUseCase = tooltipUseCase,
                            performNotificationActionUseCase = performNotificationActionUseCase,
                            takePictureUseCase = takePictureUseCase,
                            detectionHintUseCase = detectionHintUseCase,
                            useCaseExecutor = useCaseExecutor,
                            cameraWorkflow = cameraWorkflow,
                            quickPreviewWorkflow = quickPreviewWorkflow,
                            pickFromGalleryWorkflow = pickFromGalleryWorkflow,
                    )
                    val disturbParameter6 = provider.galleroProvider.get()
                    val disturbParameter7 = provider.documentsServiceProvider.get()
                    val docRepository = DocRepository(disturbParameter6, disturbParameter7)
                    val noopClickListener2 = module.provideDataSource()
                    val disturbParameter8 = provider.galleroProvider.get()
                    val sharpnessUseCase3 = SharpnessUseCase(disturbParameter8)
                    val disturbParameter9 = provider.galleroProvider.get()
                    val imageMetadataUseCase2 = ImageMetadataUseCase(disturbParameter9)
                    val worker3 = provider.workerProvider.get()
                    val tooltipUseCase2 = GetTooltipUseCase(worker3)
                    val useCaseExecutor3 = provider.defaultsProvider.get()
                    val worker4 = provider.workerProvider.get()
                    val performNotificationActionUseCase2 =
                            PerformNotificationActionUseCase(worker4)
                    val pickFromGalleryWorkflow2 = module.provideLocalStorage()
                    val expandPreviewWorkflow = ExpandPreviewWorkflow()
                    val docPreviewWorkflow = DocPreviewWorkflow(
                            docRepository = docRepository,
                            dataSource = noopClickListener2,
                            sharpnessUseCase = sharpnessUseCase3,
                            imageMetadataUseCase = imageMetadataUseCase2,
                            getTooltipUseCase = tooltipUseCase2,
                            useCaseExecutor = useCaseExecutor3,
                            performNotificationActionUseCase = performNotificationActionUseCase2,
                            pickFromGalleryWorkflow = pickFromGalleryWorkflow2,
                            expandPreviewWorkflow = expandPreviewWorkflow,
                    )
                    val noopClickListener3 = module.provideDataSource()
                    val disturbParameter10 = provider.galleroProvider.get()
                    val selectionUseCase = SelectionUseCase(disturbParameter10)
                    val imagesObserver =
                            ImagesObserver(noopClickListener3, selectionUseCase)
                    val noopClickListener4 = module.provideDataSource()
                    val disturbParameter11 = provider.galleroProvider.get()
                    val selectionUseCase2 = SelectionUseCase(disturbParameter11)
                    val expandPreviewWorkflow2 = ExpandPreviewWorkflow()
                    val reorderPreviewWorkflow = ReorderPreviewWorkflow(
                            noopClickListener4,
                            selectionUseCase2,
                            expandPreviewWorkflow2,
                    )
                    val noopClickListener5 = module.provideDataSource()
                    val disturbParameter12 = provider.galleroProvider.get()
                    val imageMetadataHolder = ImageMetadataHolder(disturbParameter12)
                    val expandPreviewWorkflow3 = ExpandPreviewWorkflow()
                    val previewRenderer = PreviewRenderer(
                            dataSource = noopClickListener5,
                            imageMetadataHolder = imageMetadataHolder,
                            expandPreviewWorkflow = expandPreviewWorkflow3,
                    )
                    val pickFromGalleryWorkflow3 = module.provideLocalStorage()
                    val disturbParameter13 = provider.galleroProvider.get()
                    val discardEditorPages2 = UseCaseExecutor(disturbParameter13)
                    val useCaseExecutor4 = provider.defaultsProvider.get()
                    // The first two arguments are positional, so they must stay in the
                    // constructor's parameter order; the rest are named.
                    val actionFlow = ActionFlow(
                            documentScanRenderer,
                            docPreviewWorkflow,
                            imagesObserver = imagesObserver,
                            reorderPreviewWorkflow = reorderPreviewWorkflow,
                            previewRenderer = previewRenderer,
                            pickFromGalleryWorkflow = pickFromGalleryWorkflow3,
                            discardEditorPages = discardEditorPages2,
                            useCaseExecutor = useCaseExecutor4,
                    )
                    // The handle comes from the module, so every bQ1 built by this module receives
                    // the same handle object.
                    bQ1(handle, actionFlow) as T
                }
                else -> throw AssertionError(index)
            }
        }
    }
}
