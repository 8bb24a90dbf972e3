package net.adapter

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias Call<T> = retrofit2.Call<T>
typealias HttpException = retrofit2.HttpException
typealias Callback<T> = retrofit2.Callback<T>
