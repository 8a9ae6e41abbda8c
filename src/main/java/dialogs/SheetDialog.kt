package dialogs

typealias SheetDialog = base.BaseBottomSheet
