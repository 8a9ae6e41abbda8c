package dialogs

typealias CompassDialog = app.ui.dialog.SheetCallback
