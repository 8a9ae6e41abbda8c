package v5

typealias BaseBottomSheet = bottomsheet.BaseBottomSheet
