package sheet

typealias OptionsDialog = base.BaseBottomSheet
