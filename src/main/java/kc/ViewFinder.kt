package kc

typealias ViewFinder = views.ViewFinder
