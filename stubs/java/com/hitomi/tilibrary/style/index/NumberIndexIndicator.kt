package com.hitomi.tilibrary.style.index

/** Stand-in for transferee's "n/total" indicator (see com.hitomi.tilibrary.transfer.Transferee): the preview shows none. */
class NumberIndexIndicator
