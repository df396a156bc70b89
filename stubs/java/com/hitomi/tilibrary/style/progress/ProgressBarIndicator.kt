package com.hitomi.tilibrary.style.progress

/** Stand-in for transferee's loading progress bar (see com.hitomi.tilibrary.transfer.Transferee): the preview shows none. */
class ProgressBarIndicator
