package dialog

typealias CoordinatesFormatDialog = dialogs.CoordinatesFormatDialog
