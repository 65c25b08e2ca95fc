package com.soldebex.pdf;

public final class PDFViewCtrlNative {
    public static long Create(Object view) { return 1L; }
    public static boolean CanRedo(long a0) { return false; }
    public static boolean CanUndo(long a0) { return false; }
    public static void CancelAllThumbRequests(long a0) { }
    public static void CancelFindText(long a0) { }
    public static void CancelRendering(long a0) { }
    public static void CancelRenderingAsync(long a0) { }
    public static void ClearSelection(long a0) { }
    public static void ClearThumbCache(long a0) { }
    public static void CloseDoc(long a0) { }
    public static double[] ConvCanvasPtToPagePt(long a0, double a1, double a2, int a3) { return null; }
    public static double[] ConvCanvasPtToScreenPt(long a0, double a1, double a2) { return null; }
    public static double[] ConvCanvasPtToScreenPt(long a0, double a1, double a2, int a3) { return null; }
    public static double[] ConvPagePtToCanvasPt(long a0, double a1, double a2, int a3) { return null; }
    public static double[] ConvPagePtToScreenPt(long a0, double a1, double a2, int a3) { return null; }
    public static double[] ConvScreenPtToCanvasPt(long a0, double a1, double a2) { return null; }
    public static double[] ConvScreenPtToCanvasPt(long a0, double a1, double a2, int a3) { return null; }
    public static double[] ConvScreenPtToPagePt(long a0, double a1, double a2, int a3) { return null; }
    public static void Destroy(long a0) { }
    public static void DestroyRenderData(long a0, int a1, int a2, int a3, int a4, int a5, long a6) { }
    public static void DocLock(long a0, boolean a1) { }
    public static void DocLockRead(long a0) { }
    public static boolean DocTryLock(long a0, int a1) { return false; }
    public static boolean DocTryLockRead(long a0, int a1) { return false; }
    public static void DocUnlock(long a0) { }
    public static void DocUnlockRead(long a0) { }
    public static void DownloaderFinishedDownload(long a0, long a1) { }
    public static boolean DownloaderIsCorrectDoc(long a0, long a1) { return false; }
    public static void DownloaderOpened(long a0, long a1) { }
    public static void DownloaderUpdateOutline(long a0, long a1) { }
    public static boolean DownloaderUpdatePage(long a0, long a1, int a2, int a3) { return false; }
    public static void DownloaderUpdateThumb(long a0, long a1, int a2, int a3) { }
    public static void EnableFloatingAnnotTiles(long a0, long a1, int a2) { }
    public static void EnableUndoRedo(long a0) { }
    public static Object ExecuteAction(long a0, long a1) { return null; }
    public static void FindTextAsync(long a0, String a1, boolean a2, boolean a3, boolean a4, boolean a5, int a6) { }
    public static long[] GetAllCanvasPixelSizes(long a0) { return null; }
    public static int GetAnnotTypeUnder(long a0, double a1, double a2) { return 0; }
    public static long GetAnnotationAt(long a0, int a1, int a2, double a3, double a4) { return 0L; }
    public static long[] GetAnnotationListAt(long a0, int a1, int a2, int a3, int a4) { return null; }
    public static long[] GetAnnotationsOnPage(long a0, int a1) { return null; }
    public static double GetCanvasHeight(long a0) { return 0.0; }
    public static double GetCanvasWidth(long a0) { return 0.0; }
    public static int GetColorPostProcessMode(long a0) { return 0; }
    public static int GetCurCanvasId(long a0) { return 0; }
    public static int GetCurrentPage(long a0) { return 0; }
    public static long GetDeviceTransform(long a0, int a1) { return 0L; }
    public static long GetExternalAnnotManager(long a0, String a1, int a2) { return 0L; }
    public static double GetFindTextProgress(long a0) { return 0.0; }
    public static double GetHScrollPos(long a0) { return 0.0; }
    public static <T> T GetLinkAt(long a0, int a1, int a2) { return null; }
    public static String GetNextRedoInfo(long a0) { return null; }
    public static String GetNextUndoInfo(long a0) { return null; }
    public static long GetOCGContext(long a0) { return 0L; }
    public static int GetPageBox(long a0) { return 0; }
    public static int GetPageNumberFromScreenPt(long a0, double a1, double a2) { return 0; }
    public static int GetPagePresentationMode(long a0) { return 0; }
    public static double[] GetPageRects(long a0, double a1, double a2, double a3, double a4) { return null; }
    public static double[] GetPageRectsOnCanvas(long a0, int a1) { return null; }
    public static int GetPageRefViewMode(long a0) { return 0; }
    public static int[] GetPageSpacing(long a0) { return null; }
    public static int GetPageViewMode(long a0) { return 0; }
    public static int GetPagesCount(long a0) { return 0; }
    public static long GetPostProcessedColor(long a0, long a1) { return 0L; }
    public static double GetRefZoom(long a0, int a1) { return 0.0; }
    public static double GetRefZoomForPage(long a0, int a1, int a2) { return 0.0; }
    public static int GetRotation(long a0) { return 0; }
    public static long GetScreenRectForAnnot(long a0, long a1, int a2) { return 0L; }
    public static long GetSelection(long a0, int a1) { return 0L; }
    public static int GetSelectionBeginPage(long a0) { return 0; }
    public static int GetSelectionEndPage(long a0) { return 0; }
    public static void GetThumbAsync(long a0, int a1, long a2) { }
    public static int GetTilingRegionHeight(long a0) { return 0; }
    public static int GetTilingRegionWidth(long a0) { return 0; }
    public static double GetVScrollPos(long a0) { return 0.0; }
    public static int[] GetVisiblePages(long a0) { return null; }
    public static double GetZoom(long a0) { return 0.0; }
    public static boolean GotoFirstPage(long a0) { return false; }
    public static boolean GotoLastPage(long a0) { return false; }
    public static boolean GotoNextPage(long a0) { return false; }
    public static boolean GotoPreviousPage(long a0) { return false; }
    public static boolean HasSelection(long a0) { return false; }
    public static boolean HasSelectionOnPage(long a0, int a1) { return false; }
    public static Object HideAnnotation(long a0, long a1) { return null; }
    public static boolean IsFinishedRendering(long a0, boolean a1) { return false; }
    public static boolean IsThereTextInRect(long a0, double a1, double a2, double a3, double a4) { return false; }
    public static void OnScroll(long a0, int a1, int a2, boolean a3) { }
    public static void OnSize(long a0, int a1, int a2, int a3, boolean a4) { }
    public static void OpenURL(long a0, String a1, String a2, String a3, long a4) { }
    public static Object OpenUniversalDocumentNoDoc(long a0, long a1) { return null; }
    public static void PrepareAnnotsForMouse(long a0, int a1, double a2, double a3) { }
    public static void PrepareWords(long a0, int a1) { }
    public static void PurgeMemory(long a0) { }
    public static String Redo(long a0) { return null; }
    public static Object RefreshAndUpdate(long a0, long a1) { return null; }
    public static void RequestRender(long a0) { }
    public static void RevertAllChanges(long a0) { }
    public static void RotateClockwise(long a0) { }
    public static void RotateCounterClockwise(long a0) { }
    public static boolean Select(long a0, double a1, double a2, double a3, double a4) { return false; }
    public static boolean Select(long a0, double a1, double a2, int a3, double a4, double a5, int a6) { return false; }
    public static void SelectAll(long a0) { }
    public static boolean SelectByHighlights(long a0, long a1) { return false; }
    public static boolean SelectByRect(long a0, double a1, double a2, double a3, double a4) { return false; }
    public static boolean SelectBySelection(long a0, long a1) { return false; }
    public static boolean SelectByStructWithSmartSnapping(long a0, double a1, double a2, double a3, double a4) { return false; }
    public static boolean SelectByStructWithSnapping(long a0, double a1, double a2, double a3, double a4, boolean a5, boolean a6) { return false; }
    public static String SelectionGetAsHtml(long a0) { return null; }
    public static String SelectionGetAsUnicode(long a0) { return null; }
    public static int SelectionGetPageNum(long a0) { return 0; }
    public static double[] SelectionGetQuads(long a0) { return null; }
    public static void SetAntiAliasing(long a0, boolean a1) { }
    public static void SetBackgroundColor(long a0, byte a1, byte a2, byte a3, byte a4) { }
    public static void SetCaching(long a0, boolean a1) { }
    public static void SetColorPostProcessColors(long a0, int a1, int a2) { }
    public static Object SetColorPostProcessMapFile(long a0, long a1) { return null; }
    public static void SetColorPostProcessMode(long a0, int a1) { }
    public static boolean SetCurrentPage(long a0, int a1) { return false; }
    public static void SetDefaultPageColor(long a0, byte a1, byte a2, byte a3) { }
    public static void SetDevicePixelDensity(long a0, double a1, double a2) { }
    public static Object SetDoc(long a0, long a1) { return null; }
    public static void SetDrawAnnotations(long a0, boolean a1) { }
    public static Object SetFieldHighlightColor(long a0, long a1) { return null; }
    public static void SetGamma(long a0, double a1) { }
    public static void SetHighlightFields(long a0, boolean a1) { }
    public static void SetHorizontalAlign(long a0, int a1) { }
    public static void SetImageSmoothing(long a0, boolean a1) { }
    public static void SetMemInfo(long a0, double a1, long a2) { }
    public static void SetOCGContext(long a0, long a1) { }
    public static void SetOverprint(long a0, int a1) { }
    public static void SetPageBorderVisibility(long a0, boolean a1) { }
    public static void SetPageBox(long a0, int a1) { }
    public static void SetPagePresentationMode(long a0, int a1) { }
    public static void SetPageRefViewMode(long a0, int a1) { }
    public static void SetPageSpacing(long a0, int a1, int a2, int a3, int a4) { }
    public static void SetPageTransparencyGrid(long a0, boolean a1) { }
    public static void SetPageViewMode(long a0, int a1) { }
    public static void SetPathHinting(long a0, boolean a1) { }
    public static Object SetRequiredFieldBorderColor(long a0, long a1) { return null; }
    public static void SetRightToLeftLanguage(long a0, boolean a1) { }
    public static Object SetSignatureHighlightColor(long a0, long a1) { return null; }
    public static void SetSnappingMode(long a0, int a1) { }
    public static void SetTextSelectionMode(long a0, int a1) { }
    public static void SetThinLineAdjustment(long a0, boolean a1, boolean a2) { }
    public static void SetUrlExtraction(long a0, boolean a1) { }
    public static void SetVerticalAlign(long a0, int a1) { }
    public static Object SetViewerCache(long a0, int a1, boolean a2) { return null; }
    public static boolean SetZoom(long a0, double a1, boolean a2) { return false; }
    public static boolean SetZoom(long a0, int a1, int a2, double a3, boolean a4) { return false; }
    public static void SetupThumbnails(long a0, boolean a1, boolean a2, boolean a3, int a4, long a5, double a6) { }
    public static long ShowAnnotOnPage(long a0, long a1, int a2) { return 0L; }
    public static Object ShowAnnotation(long a0, long a1) { return null; }
    public static boolean ShowRect(long a0, int a1, long a2) { return false; }
    public static boolean SmartZoom(long a0, int a1, int a2) { return false; }
    public static double[] SnapToNearestInDoc(long a0, double a1, double a2) { return null; }
    public static void TakeSnapshot(long a0, String a1) { }
    public static String Undo(long a0) { return null; }
    public static Object Update(long a0, boolean a1) { return null; }
    public static Object Update(long a0, long a1) { return null; }
    public static Object Update(long a0, long a1, int a2) { return null; }
    public static Object UpdateField(long a0, long a1) { return null; }
    public static void UpdateOCGContext(long a0) { }
    public static void UpdatePageLayout(long a0) { }
    public static boolean WereAnnotsForMousePrepared(long a0, int a1) { return false; }
    public static boolean WereWordsPrepared(long a0, int a1) { return false; }
}
